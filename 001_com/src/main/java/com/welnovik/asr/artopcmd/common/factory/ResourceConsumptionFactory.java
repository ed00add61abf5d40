/*
 * Builds a ResourceConsumption whose memory sections come from ready sections and from section
 * factories run during doCreate, with the ready ones added first. When an implementation is given,
 * the result is set as that implementation's resource consumption. The short name defaults to
 * ResourceConsumption.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.resourceconsumption.ResourceConsumption;
import autosar40.commonstructure.resourceconsumption.memorysectionusage.MemorySection;
import autosar40.swcomponent.swcimplementation.SwcImplementation;

import java.util.ArrayList;
import java.util.List;

public class ResourceConsumptionFactory
        extends IdentifiableFactory<ResourceConsumptionFactory, ResourceConsumption> {

    /**
     * Default is one shared static instance preset with the CODE section factory. Builder calls on
     * it change its lists for every later user, and each create runs that factory again.
     */
    public static ResourceConsumptionFactory Default = new ResourceConsumptionFactory()
            .MemorySection(MemorySectionFactory.CODE);

    protected List<MemorySection> MemorySection = new ArrayList<>();
    protected List<MemorySectionFactory> MemorySectionFac = new ArrayList<>();
    SwcImplementation SwcImplementation;

    @Override
    protected void doCreate(ResourceConsumption Element) {
        Element.getMemorySections().addAll(MemorySection);
        for (MemorySectionFactory fac : MemorySectionFac) {
            Element.getMemorySections().add(fac.create());
        }
        // Without an implementation, the element is built but not attached to one.
        if (SwcImplementation != null) {
            SwcImplementation.setResourceConsumption(Element);
        }
    }

    /**
     * <b>dataType:</b> {@link autosar40.commonstructure.resourceconsumption.memorysectionusage.MemorySection}
     */
    public ResourceConsumptionFactory MemorySection(MemorySection MemorySection) {
        this.MemorySection.add(MemorySection);
        return this;
    }

    /**
     * <b>dataType:</b> {@link autosar40.commonstructure.resourceconsumption.memorysectionusage.MemorySection}
     */
    public ResourceConsumptionFactory MemorySection(MemorySectionFactory MemorySectionFactory) {
        this.MemorySectionFac.add(MemorySectionFactory);
        return this;
    }

    public ResourceConsumptionFactory SwcImplementation(SwcImplementation SwcImplementation) {
        this.SwcImplementation = SwcImplementation;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        return "ResourceConsumption";
    }
}
