/*
 * Abstract base for named elements of a Service, holding the owning service and a numeric id;
 * subclasses supply a size and their routing groups.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;

import java.util.Collection;

public abstract class ServiceElement extends NamedObject
{
    Service Service ;

    Integer Id;

    abstract Integer getSize();

    abstract public Collection<SoAdRoutingGroup> getRoutingGroups();

    public ServiceElement(Service service, Integer Id, String name)
    {
        super(name);
        this.Id = Id;
        this.Service = service;
    }
}
