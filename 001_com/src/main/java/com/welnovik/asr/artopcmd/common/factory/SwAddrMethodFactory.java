package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.auxillaryobjects.MemorySectionType;
import autosar40.commonstructure.auxillaryobjects.SwAddrMethod;

/**
 * Maintained {@link PackageableElementFactory} for SwAddrMethod.
 */
public class SwAddrMethodFactory extends PackageableElementFactory<SwAddrMethodFactory, SwAddrMethod> {

    /**
     * Type of the memory section, like for example CODE or VAR.
     */
    protected MemorySectionType SectionType;

    /**
     * Apply the configured values to a new SwAddrMethod.
     */
    @Override
    protected void doCreate(SwAddrMethod Element) {
        // An unset section type leaves the model default in place.
        if (SectionType != null)
            Element.setSectionType(SectionType);
    }

    /**
     * @param SectionType
     * @return this factory
     */
    public SwAddrMethodFactory SectionType(MemorySectionType SectionType) {
        this.SectionType = SectionType;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String autocalculateShortName() {
        // No short name is derived for this type, so one has to be given explicitly.
        return null;
    }

}
