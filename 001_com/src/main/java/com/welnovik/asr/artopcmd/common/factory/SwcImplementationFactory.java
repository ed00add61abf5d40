/*
 * Builds an SwcImplementation from chained values: behavior, language, vendor id, version,
 * resource consumption and code descriptors. doCreate copies each single value only when it is
 * non-null, so unset values leave the element as it was. Code descriptors and resource consumption
 * can be given as ready elements or as factories, and the factories are built inside doCreate. The
 * short name comes from the component that owns the internal behavior.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.implementation.Code;
import autosar40.commonstructure.implementation.ProgramminglanguageEnum;
import autosar40.commonstructure.resourceconsumption.ResourceConsumption;
import autosar40.swcomponent.swcimplementation.SwcImplementation;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;

import java.util.ArrayList;
import java.util.List;

public class SwcImplementationFactory extends PackageableElementFactory<SwcImplementationFactory, SwcImplementation> {

    public static SwcImplementationFactory Default = new SwcImplementationFactory()
                    .CodeDescriptor(CodeFactory.Default)
                    .ProgrammingLanguage(ProgramminglanguageEnum.C)
                    .SwVersion("1.0.0.0")
                    .ResourceConsumption(ResourceConsumptionFactory.Default);

    protected SwcInternalBehavior SwcInternalBehavior;

    /**
     * Ready Code elements and Code factories are kept apart. doCreate adds all ready ones first,
     * then one built per factory, so with one of each the ready Code comes first.
     */
    protected List<Code> m_Codes = new ArrayList<Code>();
    protected List<CodeFactory> m_CodeFactory = new ArrayList<CodeFactory>();

    protected ProgramminglanguageEnum ProgrammingLanguage;

    protected Long VendorId;

    protected String SwVersion;

    protected ResourceConsumption ResourceConsumption;
    protected ResourceConsumptionFactory ResourceConsumptionFac;

    @Override
    protected void doCreate(SwcImplementation Element) {

        if (SwcInternalBehavior != null) {
            Element.setBehavior(SwcInternalBehavior);
        }

        if (ProgrammingLanguage != null) {
            Element.setProgrammingLanguage(ProgrammingLanguage);
        }

        if (VendorId != null) {
            Element.setVendorId(VendorId);
        }

        if (SwVersion != null) {
            Element.setSwVersion(SwVersion);
        }

        // A ready ResourceConsumption wins. The factory is built only when no ready element was
        // set.
        if (ResourceConsumption != null) {
            Element.setResourceConsumption(ResourceConsumption);
        } else if (ResourceConsumptionFac != null) {
            Element.setResourceConsumption(ResourceConsumptionFac.create());
        }

        // Code Descriptors
        Element.getCodeDescriptors().addAll(m_Codes);

        // Code factory
        for (CodeFactory fac : m_CodeFactory) {
            // Each factory's create runs inside this build, so its Code is created together with
            // the implementation.
            Element.getCodeDescriptors().add(fac.create());
        }
    }

    public SwcImplementationFactory CodeDescriptor(Code Code) {
        m_Codes.add(Code);
        return this;
    }

    public SwcImplementationFactory CodeDescriptor(CodeFactory CodeFactory) {
        m_CodeFactory.add(CodeFactory);
        return this;
    }

    public SwcImplementationFactory SwcInternalBehavior(SwcInternalBehavior SwcInternalBehavior) {
        this.SwcInternalBehavior = SwcInternalBehavior;
        return this;
    }

    /**
     * Widens the Integer to Long. A null clears any id set earlier rather than being ignored, and
     * doCreate then treats the id as unset.
     */
    public SwcImplementationFactory VendorId(Integer VendorId) {
        if (VendorId != null) {
            this.VendorId = VendorId.longValue();
        } else {
            this.VendorId = null;
        }
        return this;
    }

    public SwcImplementationFactory VendorId(Long VendorId) {
        this.VendorId = VendorId;
        return this;
    }

    public SwcImplementationFactory SwVersion(String SwVersion) {
        this.SwVersion = SwVersion;
        return this;
    }

    public SwcImplementationFactory ProgrammingLanguage(ProgramminglanguageEnum ProgrammingLanguage) {
        this.ProgrammingLanguage = ProgrammingLanguage;
        return this;
    }

    public SwcImplementationFactory ResourceConsumption(ResourceConsumption ResourceConsumption) {
        this.ResourceConsumption = ResourceConsumption;
        return this;
    }

    public SwcImplementationFactory ResourceConsumption(ResourceConsumptionFactory ResourceConsumptionFactory) {
        this.ResourceConsumptionFac = ResourceConsumptionFactory;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        // With a behavior set, a component named Foo gives Impl_Foo. Without a behavior the result
        // is null.
        if (SwcInternalBehavior != null)
            return "Impl_" + SwcInternalBehavior.getAtomicSwComponentType().getShortName();
        return null;
    }

}
