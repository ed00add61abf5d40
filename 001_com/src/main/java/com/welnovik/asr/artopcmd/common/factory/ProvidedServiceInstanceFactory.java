/*
 * Builds a ProvidedServiceInstance from optional instance and service identifiers, a server
 * discovery configuration, and a list of event handlers. The discovery configuration can be given
 * directly or as a factory. doCreate writes each identifier only when it is set, builds the
 * configuration from the factory at creation time, and appends every collected handler. The
 * Integer overloads widen the value to Long and keep null as null.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdServerConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;

import java.util.ArrayList;
import java.util.List;

public class ProvidedServiceInstanceFactory
        extends
            AbstractServiceInstanceFactory<ProvidedServiceInstanceFactory, ProvidedServiceInstance> {

    protected Long InstanceIdentifier;
    protected Long ServiceIdentifier;
    protected SdServerConfig SdServerConfig;
    protected SdServerConfigFactory SdServerConfigFactory;
    /**
     * Handlers accumulate across calls and nothing in the shown code clears them, so each create
     * appends all the handlers added so far.
     */
    protected List<EventHandler> EventHandler = new ArrayList<EventHandler>();

    @Override
    protected void doCreate(ProvidedServiceInstance Element) {
        if (InstanceIdentifier != null)
            Element.setInstanceIdentifier(InstanceIdentifier);
        if (this.ServiceIdentifier != null) {
            Element.setServiceIdentifier(ServiceIdentifier);
        }
        if (this.SdServerConfig != null) {
            Element.setSdServerConfig(SdServerConfig);
        }
        // This step runs after the direct configuration is written, so when both are set the
        // factory-built one replaces it. For example, SdServerConfig(cfgA) followed by
        // SdServerConfig(facB) leaves facB's result on the element. The factory is invoked once
        // for each create.
        if (this.SdServerConfigFactory != null) {
            Element.setSdServerConfig(SdServerConfigFactory.create());
        }
        Element.getEventHandlers().addAll(EventHandler);

    }

    public ProvidedServiceInstanceFactory InstanceIdentifier(Long InstanceIdentifier) {
        this.InstanceIdentifier = InstanceIdentifier;
        return this;
    }

    public ProvidedServiceInstanceFactory InstanceIdentifier(Integer InstanceIdentifier) {
        return this.InstanceIdentifier(InstanceIdentifier != null ? Long.valueOf(InstanceIdentifier) : null);
    }

    public ProvidedServiceInstanceFactory ServiceIdentifier(Long ServiceIdentifier) {
        this.ServiceIdentifier = ServiceIdentifier;
        return this;
    }

    public ProvidedServiceInstanceFactory ServiceIdentifier(Integer ServiceIdentifier) {
        if (ServiceIdentifier != null) {
            this.ServiceIdentifier = Long.valueOf(ServiceIdentifier);
        } else {
            this.ServiceIdentifier = null;
        }
        return this;
    }

    public ProvidedServiceInstanceFactory SdServerConfig(SdServerConfig SdServerConfig) {
        this.SdServerConfig = SdServerConfig;
        return this;
    }

    public ProvidedServiceInstanceFactory SdServerConfig(SdServerConfigFactory SdServerConfigFactory) {
        this.SdServerConfigFactory = SdServerConfigFactory;
        return this;
    }

    public ProvidedServiceInstanceFactory EventHandler(EventHandler EventHandler) {
        this.EventHandler.add(EventHandler);
        return this;
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }

}
