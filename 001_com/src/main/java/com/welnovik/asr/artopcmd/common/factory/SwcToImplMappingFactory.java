/*
 * Builds an SwcToImplMapping that links a component implementation to component instance refs. The
 * refs are created when they are added and stored as elements. doCreate sets the implementation
 * when given and adds copies of the stored refs.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.swcimplementation.SwcImplementation;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.instancerefs.ComponentInSystemInstanceRef;
import autosar40.system.swmapping.SwcToImplMapping;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class SwcToImplMappingFactory extends IdentifiableFactory<SwcToImplMappingFactory, SwcToImplMapping> {

    protected SwcImplementation SwcImplementation;

    private List<ComponentInSystemInstanceRef> Components = new ArrayList<ComponentInSystemInstanceRef>();

    @Override
    protected void doCreate(SwcToImplMapping Element) {

        if (SwcImplementation != null) {
            Element.setComponentImplementation(SwcImplementation);
        }

        // Copies are added instead of the stored refs, so the stored list stays as it was and the
        // same factory can build further mappings from it.
        Element.getComponents().addAll(EcoreUtil.copyAll(Components));
    }

    @Override
    public String autocalculateShortName() {
        // No short name is derived from this mapping's content.
        return null;
    }

    public SwcToImplMappingFactory ComponentImplementation(SwcImplementation SwcImplementation) {
        this.SwcImplementation = SwcImplementation;
        return this;
    }

    public SwcToImplMappingFactory Component(RootSwCompositionPrototype rootComposition, SwComponentPrototype swcInstance) {
        // Unlike SwcToEcuMappingFactory, the instance ref is created right away, when this method
        // is called. Every element built from this factory gets its own copy of that ref.
        return Component(new ComponentInSystemInstanceRefFactory().ContextComposition(rootComposition).TargetComponent(
                        swcInstance).create());
    }

    /**
     * The ref is stored as given; copies are made only at build time.
     */
    public SwcToImplMappingFactory Component(ComponentInSystemInstanceRef Component) {
        this.Components.add(Component);
        return this;
    }
}
