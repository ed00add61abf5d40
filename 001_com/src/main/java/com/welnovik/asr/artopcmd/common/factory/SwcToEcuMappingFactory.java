/*
 * Builds an SwcToEcuMapping that places component prototypes on an ECU instance. doCreate sets the
 * ECU, adds the new element to the given system mapping's software mappings, and builds one
 * component instance ref per stored factory. The refs stay as factories until build time.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.swmapping.SwcToEcuMapping;

import java.util.ArrayList;
import java.util.List;

public class SwcToEcuMappingFactory extends IdentifiableFactory<SwcToEcuMappingFactory, SwcToEcuMapping> {

    protected SystemMapping SystemMapping;

    protected EcuInstance EcuInstance;

    /**
     * Instance-ref factories, built one per entry in doCreate in the order they were added.
     */
    protected List<ComponentInSystemInstanceRefFactory> SwComponentPrototypes = new ArrayList<ComponentInSystemInstanceRefFactory>();

    @Override
    protected void doCreate(SwcToEcuMapping Element) {

        if (EcuInstance != null) {
            Element.setEcuInstance(EcuInstance);
        }

        if (SystemMapping != null) {
            // The mapping is hooked in from the SystemMapping side, through its software mappings
            // list.
            SystemMapping.getSwMappings().add(Element);
        }

        for (ComponentInSystemInstanceRefFactory SwComponentPrototype : SwComponentPrototypes) {
            Element.getComponents().add(SwComponentPrototype.create());
        }
    }

    /**
     * Wraps the context composition and target component in a new ref factory; the ref itself is
     * created only when the mapping is built.
     */
    public SwcToEcuMappingFactory SwComponentPrototype(RootSwCompositionPrototype ContextComposition, SwComponentPrototype TargetComponent) {
        return SwComponentPrototype(new ComponentInSystemInstanceRefFactory().ContextComposition(ContextComposition)
                        .TargetComponent(TargetComponent));
    }

    public SwcToEcuMappingFactory SwComponentPrototype(ComponentInSystemInstanceRefFactory SwComponentPrototype) {
        SwComponentPrototypes.add(SwComponentPrototype);
        return this;
    }

    public SwcToEcuMappingFactory EcuInstance(EcuInstance EcuInstance) {
        this.EcuInstance = EcuInstance;
        return this;
    }

    public SwcToEcuMappingFactory SystemMapping(SystemMapping SystemMapping) {
        this.SystemMapping = SystemMapping;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        // An ECU named Ecu1 gives SwcMapping_Ecu1. Without an ECU the result is null.
        if (EcuInstance != null)
            return "SwcMapping_" + EcuInstance.getShortName();
        return null;
    }
}
