/*
 * Builds an SdClientConfig from chained setters for find behavior, request-response delay, service
 * versions and ttl. Find behavior and request-response delay each accept either a ready object or
 * a nested factory. The nested factory is only invoked inside doCreate, so its element is built
 * when this config is created. Values left null are not written.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdClientConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.InitialSdDelayConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.RequestResponseDelay;

/**
 * Factory class for creating {@link autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdClientConfig}.
 */
public class SdClientConfigFactory extends
        ARObjectFactory<SdClientConfigFactory, SdClientConfig> {


    /**
     * Direct value for the initial find behavior; it may be set together with
     * InitialFindBehaviorFactory.
     */
    protected InitialSdDelayConfig InitialFindBehavior;
    protected InitialSdDelayConfigFactory InitialFindBehaviorFactory;
    protected RequestResponseDelay RequestResponseDelay;
    protected RequestResponseDelayFactory RequestResponseDelayFactory;
    protected Double OfferCyclicDelay;
    protected Long ClientServiceMajorVersion;
    protected Long ClientServiceMinorVersion;
    protected Long Ttl;


    @Override
    protected void doCreate(SdClientConfig Element) {
        if (InitialFindBehavior != null) {
            Element.setInitialFindBehavior(InitialFindBehavior);
        }
        // Runs after the direct-value branch, so when both are set the factory-built object is the
        // one left on the element.
        if (InitialFindBehaviorFactory != null) {
            // create() is called on each doCreate, so each SdClientConfig built gets its own new
            // InitialSdDelayConfig.
            Element.setInitialFindBehavior(InitialFindBehaviorFactory.create());
        }
        if (RequestResponseDelay != null) {
            Element.setRequestResponseDelay(RequestResponseDelay);
        }
        if (RequestResponseDelayFactory != null) {
            // Same ordering as above: the factory-built delay replaces one supplied directly.
            Element.setRequestResponseDelay(RequestResponseDelayFactory.create());
        }
        if (ClientServiceMajorVersion != null) {
            Element.setClientServiceMajorVersion(ClientServiceMajorVersion);
        }
        if (ClientServiceMinorVersion != null) {
            Element.setClientServiceMinorVersion(ClientServiceMinorVersion);
        }
        if (Ttl != null) {
            Element.setTtl(Ttl);
        }

    }

    public SdClientConfigFactory InitialFindBehavior(InitialSdDelayConfig InitialFindBehavior) {
        this.InitialFindBehavior = InitialFindBehavior;
        return this;
    }

    public SdClientConfigFactory InitialFindBehavior(
            InitialSdDelayConfigFactory InitialFindBehaviorFactory) {
        this.InitialFindBehaviorFactory = InitialFindBehaviorFactory;
        return this;
    }

    /**
     * Integer overloads convert through intToLong and store into the same Long field, so the later
     * call of either overload wins.
     */
    public SdClientConfigFactory ClientServiceMajorVersion(Integer ClientServiceMajorVersion) {
        return ClientServiceMajorVersion(intToLong(ClientServiceMajorVersion));
    }

    public SdClientConfigFactory ClientServiceMajorVersion(Long ClientServiceMajorVersion) {
        this.ClientServiceMajorVersion = ClientServiceMajorVersion;
        return this;
    }

    public SdClientConfigFactory ClientServiceMinorVersion(Integer ClientServiceMinorVersion) {
        return ClientServiceMinorVersion(intToLong(ClientServiceMinorVersion));
    }

    public SdClientConfigFactory ClientServiceMinorVersion(Long ClientServiceMinorVersion) {
        this.ClientServiceMinorVersion = ClientServiceMinorVersion;
        return this;
    }

    public SdClientConfigFactory RequestResponseDelay(RequestResponseDelay RequestResponseDelay) {
        this.RequestResponseDelay = RequestResponseDelay;
        return this;
    }

    public SdClientConfigFactory RequestResponseDelay(
            RequestResponseDelayFactory RequestResponseDelayFactory) {
        this.RequestResponseDelayFactory = RequestResponseDelayFactory;
        return this;
    }

    /**
     * Ttl has only a Long overload, unlike the version setters.
     */
    public SdClientConfigFactory Ttl(Long Ttl) {
        this.Ttl = Ttl;
        return this;
    }


}
