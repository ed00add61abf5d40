/*
 * Builds memory sections for resource-consumption descriptions: SwAddrMethod, ResourceConsumption
 * and Option record values. doCreate sets the addressing method, registers the new section in the
 * given ResourceConsumption's list and appends the options. The short name defaults to the
 * addressing method's short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.auxillaryobjects.SwAddrMethod;
import autosar40.commonstructure.resourceconsumption.ResourceConsumption;
import autosar40.commonstructure.resourceconsumption.memorysectionusage.MemorySection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MemorySectionFactory extends IdentifiableFactory<MemorySectionFactory, MemorySection>
{
    /**
     * Shared preset whose addressing method is a proxy for the CODE path; as a single static
     * factory, any Option or ResourceConsumption added to it stays for every later section made
     * from it.
     */
    public static MemorySectionFactory CODE = new MemorySectionFactory().SwAddrMethod(new SwAddrMethodFactory().createProxy("/AUTOSAR_MemMap/SwAddrMethods/CODE"));
    
    protected SwAddrMethod SwAddrMethod;
    
    ResourceConsumption ResourceConsumption;
    
    List<String> Options = new ArrayList<String>();
    
    @Override
    protected void doCreate(MemorySection Element)
    {
        if (SwAddrMethod != null)     {
            Element.setSwAddrmethod(SwAddrMethod);
        }
        if (ResourceConsumption != null)     {
            // The link is made from the container's side: the section is added to the
            // ResourceConsumption's memory-section list rather than set on the section.
            ResourceConsumption.getMemorySections().add(Element);
        }
        Element.getOptions().addAll(Options);
    }

    
    public MemorySectionFactory SwAddrMethod(SwAddrMethod SwAddrMethod)
    {
        this.SwAddrMethod = SwAddrMethod;
        return this;
    }

    public MemorySectionFactory ResourceConsumption(ResourceConsumption ResourceConsumption)
    {
        this.ResourceConsumption = ResourceConsumption;
        return this;
    }

    
    /**
     * Null is ignored here, so Option(null) leaves the list unchanged and still returns the
     * factory.
     */
    public MemorySectionFactory Option(String Option)
    {
        if (Option != null)     {
            Options.add(Option);
        }
        
        return this;
    }
    
    public MemorySectionFactory Option(Collection<String> Option)
    {
        Options.addAll(Option);
        return this;
    }
    
    @Override
    public String autocalculateShortName()
    {
        // A method whose short name is CODE gives a section short name of CODE; without a method,
        // null is returned.
        if (SwAddrMethod != null)
        {
            return SwAddrMethod.getShortName();
        }
        return null;
    }
}
