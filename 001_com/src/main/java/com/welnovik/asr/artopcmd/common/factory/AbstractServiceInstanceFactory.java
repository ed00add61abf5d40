/*
 * Shared builder logic for provided and consumed service instances. It collects routing groups and
 * an optional application endpoint through chained setters. It overrides internalCreate so that,
 * right after the element exists and before the subclass's doCreate runs, the routing groups are
 * attached. The element is also registered in the endpoint's matching list.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.AbstractServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractServiceInstanceFactory<T extends AbstractServiceInstanceFactory, O extends AbstractServiceInstance>
        extends IdentifiableFactory<T, O>
{

    protected List<SoAdRoutingGroup> SoAdRoutingGroups;
    protected ApplicationEndpoint ApplicationEndpoint;

    public AbstractServiceInstanceFactory()
    {
        this.SoAdRoutingGroups = new ArrayList<>();
    }

    @Override
    protected O internalCreate()
    {
        O Element = super.internalCreate();
        // All collected groups are added on each create. Groups added twice appear twice.
        Element.getRoutingGroups().addAll(SoAdRoutingGroups);
        if (ApplicationEndpoint != null)
        {
            // The runtime type decides which endpoint list gets the element. Any other subtype is
            // not registered.
            if (Element instanceof ProvidedServiceInstance)
            {
                ApplicationEndpoint.getProvidedServiceInstances().add((ProvidedServiceInstance) Element);
            } else if (Element instanceof ConsumedServiceInstance)
            {
                ApplicationEndpoint.getConsumedServiceInstances().add((ConsumedServiceInstance) Element);
            }
        }
        return Element;
    }

    @SuppressWarnings("unchecked")
    public T SoAdRoutingGroup(SoAdRoutingGroup SoAdRoutingGroup)
    {
        this.SoAdRoutingGroups.add(SoAdRoutingGroup);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T ApplicationEndpoint(ApplicationEndpoint ApplicationEndpoint)
    {
        this.ApplicationEndpoint = ApplicationEndpoint;
        return (T) this;
    }

}
