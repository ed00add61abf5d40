/*
 * Builds an SdServerConfig from chained setters for offer behavior, request-response delay, cyclic
 * offer delay, server service versions and ttl. Offer behavior and request-response delay each
 * take either a finished object or a nested factory whose create() runs only inside doCreate. Each
 * property is written only when non-null; otherwise the element's default stays in place.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdServerConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.InitialSdDelayConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.RequestResponseDelay;

/**
 * Factory class for creating {@link autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdServerConfig}.
 */
public class SdServerConfigFactory extends
        ARObjectFactory<SdServerConfigFactory, SdServerConfig> {

    /**
     * Either this field or InitialOfferBehaviorFactory may be set; doCreate applies the direct
     * object first.
     */
    protected InitialSdDelayConfig InitialOfferBehavior;
    protected InitialSdDelayConfigFactory InitialOfferBehaviorFactory;
    protected RequestResponseDelay RequestResponseDelay;
    protected RequestResponseDelayFactory RequestResponseDelayFactory;
    protected Double OfferCyclicDelay;
    protected Long ServerServiceMajorVersion;
    protected Long ServerServiceMinorVersion;
    protected Long Ttl;


    @Override
    protected void doCreate(SdServerConfig Element) {
        if (InitialOfferBehavior != null) {
            Element.setInitialOfferBehavior(InitialOfferBehavior);
        }
        // Checked after the direct value, so if both were supplied, the object produced by the
        // factory is what the element keeps.
        if (InitialOfferBehaviorFactory != null) {
            // Each doCreate invokes the nested factory again, giving every created config a
            // distinct InitialSdDelayConfig.
            Element.setInitialOfferBehavior(InitialOfferBehaviorFactory.create());
        }
        if (RequestResponseDelay != null) {
            Element.setRequestResponseDelay(RequestResponseDelay);
        }
        if (RequestResponseDelayFactory != null) {
            // Same precedence: a RequestResponseDelayFactory overrides a RequestResponseDelay set
            // directly.
            Element.setRequestResponseDelay(RequestResponseDelayFactory.create());
        }
        if (OfferCyclicDelay != null) {
            Element.setOfferCyclicDelay(OfferCyclicDelay);
        }
        if (ServerServiceMajorVersion != null) {
            Element.setServerServiceMajorVersion(ServerServiceMajorVersion);
        }
        if (ServerServiceMinorVersion != null) {
            Element.setServerServiceMinorVersion(ServerServiceMinorVersion);
        }
        if (Ttl != null) {
            Element.setTtl(Ttl);
        }

    }

    public SdServerConfigFactory InitialOfferBehavior(InitialSdDelayConfig InitialOfferBehavior) {
        this.InitialOfferBehavior = InitialOfferBehavior;
        return this;
    }

    public SdServerConfigFactory InitialOfferBehavior(
            InitialSdDelayConfigFactory InitialOfferBehaviorFactory) {
        this.InitialOfferBehaviorFactory = InitialOfferBehaviorFactory;
        return this;
    }

    /**
     * Takes only a Double, and Java does not box an int to Double, so an int argument needs an
     * explicit conversion such as 2.0.
     */
    public SdServerConfigFactory OfferCyclicDelay(Double OfferCyclicDelay) {
        this.OfferCyclicDelay = OfferCyclicDelay;
        return this;
    }

    /**
     * Integer input goes through intToLong into the Long overload, so both overloads share one
     * field and the last call wins.
     */
    public SdServerConfigFactory ServerServiceMajorVersion(Integer ServerServiceMajorVersion) {
        return ServerServiceMajorVersion(intToLong(ServerServiceMajorVersion));
    }

    public SdServerConfigFactory ServerServiceMajorVersion(Long ServerServiceMajorVersion) {
        this.ServerServiceMajorVersion = ServerServiceMajorVersion;
        return this;
    }

    public SdServerConfigFactory ServerServiceMinorVersion(Integer ServerServiceMinorVersion) {
        return ServerServiceMinorVersion(intToLong(ServerServiceMinorVersion));
    }

    public SdServerConfigFactory ServerServiceMinorVersion(Long ServerServiceMinorVersion) {
        this.ServerServiceMinorVersion = ServerServiceMinorVersion;
        return this;
    }

    public SdServerConfigFactory RequestResponseDelay(RequestResponseDelay RequestResponseDelay) {
        this.RequestResponseDelay = RequestResponseDelay;
        return this;
    }

    public SdServerConfigFactory RequestResponseDelay(
            RequestResponseDelayFactory RequestResponseDelayFactory) {
        this.RequestResponseDelayFactory = RequestResponseDelayFactory;
        return this;
    }

    /**
     * Like the other Long setters, passing null clears the stored value, and doCreate then skips
     * ttl.
     */
    public SdServerConfigFactory Ttl(Long Ttl) {
        this.Ttl = Ttl;
        return this;
    }


}
