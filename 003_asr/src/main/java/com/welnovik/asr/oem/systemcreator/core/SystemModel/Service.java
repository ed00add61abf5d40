/*
 * Holds one service's id, events and event groups, plus the provided and consumed instances
 * created for it, and turns those into AUTOSAR service-instance objects. Instance objects are
 * built lazily. A consumed instance references its provider's built instance, so building a
 * consumer also builds the provider, and each build adds one entry per event group registered at
 * that time. The service-discovery server and client configs are assembled from the same set of
 * timing and version fields, and routing groups are cached per name so repeated lookups share one
 * object.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.AbstractServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventGroupControlTypeEnum;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;

import com.welnovik.asr.artopcmd.common.factory.ConsumedServiceInstanceFactory;
import com.welnovik.asr.artopcmd.common.factory.InitialSdDelayConfigFactory;
import com.welnovik.asr.artopcmd.common.factory.ProvidedServiceInstanceFactory;
import com.welnovik.asr.artopcmd.common.factory.RequestResponseDelayFactory;
import com.welnovik.asr.artopcmd.common.factory.SdClientConfigFactory;
import com.welnovik.asr.artopcmd.common.factory.SdServerConfigFactory;
import com.welnovik.asr.artopcmd.common.factory.SoAdRoutingGroupFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Service extends NamedObject
{
    /**
     * The getters below return these lists directly; every get...ServiceInstance call appends a
     * new entry.
     */
    List<ServiceInstanceConsumed> Consumers = new ArrayList<Service.ServiceInstanceConsumed>();
    List<ServiceInstanceProvided> Providers = new ArrayList<Service.ServiceInstanceProvided>();

    List<ServiceInstanceProvided> getProvidedInstances()
    {
        return Providers;
    }

    List<ServiceInstanceConsumed> getConsumedInstances()
    {
        return Consumers;
    }

    /**
     * Cache for getArRoutingGroup, keyed by the full "<name>_<postfix>" name and kept in insertion
     * order.
     */
    Map<String, SoAdRoutingGroup> m_RoutingGroups = new LinkedHashMap<String, SoAdRoutingGroup>();

    /**
     * Always creates and records a new consumer despite the get prefix: two calls with the same
     * socket and provider give two consumers.
     */
    ServiceInstanceConsumed getConsumedServiceInstance(Socket socket, ServiceInstanceProvided provider)
    {
        ServiceInstanceConsumed consumer = new ServiceInstanceConsumed(this, socket, provider);
        Consumers.add(consumer);
        return consumer;
    }

    /**
     * Non-static inner class; the enclosing Service is also passed explicitly and stored as
     * service.
     */
    public class ServiceInstanceConsumed extends ServiceInstance<ConsumedServiceInstance>
    {
        ServiceInstanceProvided provider;

        ServiceInstanceConsumed(Service service, Socket socket, ServiceInstanceProvided provider)
        {
            super(service, socket);
            this.provider = provider;
        }

        /**
         * The short name is "CSI_" plus the service name. Asking the provider for its instance
         * builds that instance if needed, and each event group contributes its consumed event
         * group.
         */
        ConsumedServiceInstance createArInstance()
        {
            ConsumedServiceInstance arInstance = new ConsumedServiceInstanceFactory()
                    .ShortName("CSI_%s", service.getName())
                    .ProvidedServiceInstance(provider.getArInstance())
                    .SdClientConfig(getClientConfigFactory())
                    .create();

            for (ServiceEventGroup egc : service.getEventGroups().values())
            {
                arInstance.getConsumedEventGroups().add(egc.getArConsumedEventGroup());
            }

            return arInstance;
        }
    }

    /**
     * Like getConsumedServiceInstance, each call adds a new provider, even for a repeated instance
     * id.
     */
    ServiceInstanceProvided getProvidedServiceInstance(Socket socket, Integer instanceId)
    {
        ServiceInstanceProvided provider = new ServiceInstanceProvided(this, socket, instanceId);
        Providers.add(provider);
        return provider;
    }

    public class ServiceInstanceProvided extends ServiceInstance<ProvidedServiceInstance>
    {
        Integer instanceId;

        ServiceInstanceProvided(Service service, Socket socket, Integer instanceId)
        {
            super(service, socket);
            this.instanceId = instanceId;
        }

        /**
         * For a service named Service_0x1234 and instance id 1, the short name is
         * PSI_Service_0x1234_1. Each event group contributes one event handler.
         */
        ProvidedServiceInstance createArInstance()
        {
            ProvidedServiceInstance arInstance = new ProvidedServiceInstanceFactory()
                    .ShortName("PSI_%s_%s", service.getName(), instanceId)
                    .ServiceIdentifier(service.getServiceId())
                    .InstanceIdentifier(instanceId)
                    .SdServerConfig(getServerConfigFactory())
                    .create();

            for (ServiceEventGroup egc : service.getEventGroups().values())
            {
                arInstance.getEventHandlers().add(egc.getArEventHandler());
            }


            return arInstance;
        }
    }

    /**
     * Caches the AUTOSAR object: createArInstance runs at most once per instance, so event groups
     * added afterwards never reach it.
     */
    public abstract class ServiceInstance<T extends AbstractServiceInstance>
    {
        T m_ArInstance;

        Service service;
        Socket socket;

        abstract T createArInstance();

        T getArInstance()
        {
            if (m_ArInstance == null)
            {
                m_ArInstance = createArInstance();
            }
            return m_ArInstance;
        }

        ServiceInstance(Service service, Socket socket)
        {
            super();
            this.service = service;
            this.socket = socket;
        }
    }

    /**
     * Replaced by the id given to the constructor.
     */
    Integer m_ServiceId = 0xffff;

    Map<Integer, ServiceEvent> m_Events = new LinkedHashMap<Integer, ServiceEvent>();
    Map<Integer, ServiceEventGroup> m_EventGroups = new LinkedHashMap<Integer, ServiceEventGroup>();

    /**
     * Timing and version defaults. getServerConfigFactory and getClientConfigFactory both read all
     * of them except OfferCyclicDelay, which only the server config uses.
     */
    private Double     sdServerTimerInitialOfferDelayMax = 0.1;
    private Double     sdServerTimerInitialOfferDelayMin = 0.01;
    private Double     sdServerTimerInitialOfferRepetitionBaseDelay = 0.2;
    private Integer    sdServerTimerInitialOfferRepetitionsMax = 3;
    private Double     sdServerTimerOfferCyclicDelay = 2.0;
    private Double     sdServerTimerRequestResponseMaxDelay = 0.1;
    private Double     sdServerTimerRequestResponseMinDelay = 0.0;
    private Integer    major = 1;
    private Integer    minor = 0;
    private Long       sdServerTimerTTL = 0xFFFFFFL ;


    /**
     * Passes a null name so the name is generated from the id.
     */
    Service (Integer serviceId)
    {
        this(null, serviceId);
    }

    public Map<Integer, ServiceEventGroup> getEventGroups()
    {
        return m_EventGroups;
    }
    Service(String name, Integer serviceId)
    {
        super(getName(name, serviceId));
        m_ServiceId = serviceId;
    }

    /**
     * A null name becomes Service_0x plus the id in lowercase hex; for example, id 4660 gives
     * Service_0x1234, and a null id prints as null.
     */
    private static String getName(String name, Integer serviceId)
    {
        if(name == null)
        {
            return  String.format("Service_0x%x", serviceId);
        }
        else
        {
            return name;
        }
    }

    Map<Integer, ServiceEvent> getEvents()
    {
        return m_Events;
    }

    /**
     * Get-or-create by id: the name is used only when the event is first created, so a later call
     * with another name returns the event under its first name.
     */
    public ServiceEvent getEvent(Integer eventId, String name)
    {
        ServiceEvent se = m_Events.get(eventId);

        if (se == null)
        {
            se = new ServiceEvent(this, eventId, name);
            m_Events.put(eventId, se);
        }

        return se;
    }

    /**
     * Same get-or-create rule as getEvent, keyed by event group id.
     */
    public ServiceEventGroup getEventGroup(Integer eventGroupId)
    {
        ServiceEventGroup seg  = m_EventGroups.get(eventGroupId);

        if (seg == null)
        {
            seg = new ServiceEventGroup(this, eventGroupId);
            m_EventGroups.put(eventGroupId, seg);
        }

        return seg;
    }

    public Integer getServiceId() {
        return m_ServiceId;
    }

    /**
     * Returns a new, unbuilt factory on each call, filled from the fields above, for
     * ProvidedServiceInstanceFactory to take.
     */
    public SdServerConfigFactory getServerConfigFactory()
    {
       return new SdServerConfigFactory()
                           .InitialOfferBehavior(new InitialSdDelayConfigFactory()
                                   .InitialDelayMaxValue(sdServerTimerInitialOfferDelayMax)
                                   .InitialDelayMinValue(sdServerTimerInitialOfferDelayMin)
                                   .InitialRepetitionsBaseDelay(sdServerTimerInitialOfferRepetitionBaseDelay)
                                   .InitialRepetitionsMax(sdServerTimerInitialOfferRepetitionsMax)
                                   )
                           .OfferCyclicDelay(sdServerTimerOfferCyclicDelay)
                           .RequestResponseDelay(new RequestResponseDelayFactory()
                                   .MaxValue(sdServerTimerRequestResponseMaxDelay)
                                   .MinValue(sdServerTimerRequestResponseMinDelay)
                                   )
                           .ServerServiceMajorVersion(major)
                           .ServerServiceMinorVersion(minor)
                           .Ttl(sdServerTimerTTL)
               ;

    }

    /**
     * Mirrors the server config, but uses find behavior and client versions and has no cyclic
     * offer delay.
     */
    public SdClientConfigFactory getClientConfigFactory()
    {

         return new SdClientConfigFactory()
                .InitialFindBehavior(new InitialSdDelayConfigFactory()
                        .InitialDelayMaxValue(sdServerTimerInitialOfferDelayMax)
                        .InitialDelayMinValue(sdServerTimerInitialOfferDelayMin)
                        .InitialRepetitionsBaseDelay(sdServerTimerInitialOfferRepetitionBaseDelay)
                        .InitialRepetitionsMax(sdServerTimerInitialOfferRepetitionsMax)
                        )
                .RequestResponseDelay(new RequestResponseDelayFactory()
                        .MaxValue(sdServerTimerRequestResponseMaxDelay)
                        .MinValue(sdServerTimerRequestResponseMinDelay)
                        )
                .ClientServiceMajorVersion(major)
                .ClientServiceMinorVersion(minor)
                .Ttl(sdServerTimerTTL)
    ;

    }

    /**
     * With the service name Service_0x1234 and postfix Rx, the group is named Service_0x1234_Rx.
     * It is created once per name with unicast activation-and-trigger control, and later calls
     * return the cached object.
     */
    public SoAdRoutingGroup getArRoutingGroup(String postfix)
    {
        String name = "" + getName() + "_" + postfix;
        SoAdRoutingGroup routingGroup = m_RoutingGroups.get(name);

        if (routingGroup == null)
        {
            routingGroup = new SoAdRoutingGroupFactory()
                    .ShortName(name)
                    .EventGroupControlType(EventGroupControlTypeEnum.ACTIVATION_AND_TRIGGER_UNICAST)
                    .validateSystem(false)
                    .create();

            m_RoutingGroups.put(name, routingGroup);
        }

        return routingGroup;
    }
}
