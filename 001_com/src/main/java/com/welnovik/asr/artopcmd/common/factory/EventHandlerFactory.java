/*
 * Builds an EventHandler: sets its endpoint, multicast threshold and SD server config, registers
 * it with a provided service instance, and adds the collected consumed event groups and routing
 * groups. Scalar setters overwrite; the group setters append to lists. The SD server config can be
 * given as a ready object or as a factory that is run inside doCreate; the factory result wins
 * when both are set because it is applied second.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdServerConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EventHandlerFactory extends ReferableFactory<EventHandlerFactory, EventHandler> {

    protected ApplicationEndpoint ApplicationEndpoint;
    protected Long MulticastThreshold;
    protected List<ConsumedEventGroup> ConsumedEventGroup = new ArrayList<ConsumedEventGroup>();
    protected List<SoAdRoutingGroup> RoutingGroup = new ArrayList<>();
    /**
     * SdServerConfig and SdServerConfigFactory feed the same attribute; doCreate decides which one
     * ends up on the element.
     */
    protected SdServerConfig SdServerConfig;
    /**
     * Held unbuilt, so its create call happens only when this handler is created.
     */
    protected SdServerConfigFactory SdServerConfigFactory;
    protected ProvidedServiceInstance ProvidedServiceInstance;

    @Override
    protected void doCreate(EventHandler Element) {
        if (ApplicationEndpoint != null) {
            Element.setApplicationEndpoint(ApplicationEndpoint);
        }
        if (MulticastThreshold != null) {
            Element.setMulticastThreshold(MulticastThreshold);
        }
        // The handler is added to the instance's handler list, so the service instance holds the
        // handler after creation.
        if (ProvidedServiceInstance != null) {
            ProvidedServiceInstance.getEventHandlers().add(Element);
        }
        if (SdServerConfig != null) {
            Element.setSdServerConfig(SdServerConfig);
        }
        // Applied after the plain SdServerConfig, so when both are set this newly built config
        // replaces the ready one.
        if (SdServerConfigFactory != null) {
            Element.setSdServerConfig(SdServerConfigFactory.create());
        }
        // Both lists are appended in call order; consumed event groups are not checked for null
        // before being added.
        Element.getConsumedEventGroups().addAll(ConsumedEventGroup);
        Element.getRoutingGroups().addAll(RoutingGroup);
    }

    public EventHandlerFactory MulticastThreshold(Long MulticastThreshold) {
        this.MulticastThreshold = MulticastThreshold;
        return this;
    }

    /**
     * Integer overload that forwards through intToLong to the Long setter, so both fill the same
     * field.
     */
    public EventHandlerFactory MulticastThreshold(Integer MulticastThreshold) {
        return MulticastThreshold(intToLong(MulticastThreshold));
    }

    public EventHandlerFactory ApplicationEndpoint(ApplicationEndpoint ApplicationEndpoint) {
        this.ApplicationEndpoint = ApplicationEndpoint;
        return this;
    }

    public EventHandlerFactory ConsumedEventGroup(ConsumedEventGroup ConsumedEventGroup) {
        this.ConsumedEventGroup.add(ConsumedEventGroup);
        return this;
    }

    public EventHandlerFactory SdServerConfig(SdServerConfig SdServerConfig) {
        this.SdServerConfig = SdServerConfig;
        return this;
    }

    public EventHandlerFactory SdServerConfig(SdServerConfigFactory SdServerConfigFactory) {
        this.SdServerConfigFactory = SdServerConfigFactory;
        return this;
    }

    /**
     * A null group is skipped rather than stored, so this overload never puts a null entry into
     * the list.
     */
    public EventHandlerFactory RoutingGroup(SoAdRoutingGroup RoutingGroup) {
        if (RoutingGroup != null) {
            this.RoutingGroup.add(RoutingGroup);
        }
        return this;
    }

    /**
     * A null collection is ignored; a non-null one is appended in its iteration order, and null
     * entries inside it are not filtered.
     */
    public EventHandlerFactory RoutingGroup(Collection<SoAdRoutingGroup> RoutingGroup) {
        if (RoutingGroup != null) {
            this.RoutingGroup.addAll(RoutingGroup);
        }
        return this;
    }

    public EventHandlerFactory ProvidedServiceInstance(ProvidedServiceInstance ProvidedServiceInstance) {
        this.ProvidedServiceInstance = ProvidedServiceInstance;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }

}
