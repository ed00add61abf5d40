package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.SwConnector;

/**
 * Maintained Factory class for creating SwConnector
 */
public abstract class SwConnectorFactory<T extends SwConnectorFactory, O extends SwConnector>
        extends IdentifiableFactory<T, O> {

    /**
     * Composition component the connector belong to.
     */
    protected CompositionSwComponentType CompositionSwComponentType;

    /**
     * Create the element and add it to the composition component, if one is set.
     */
    @Override
    protected O internalCreate() {

        // The connector is registered in the composition after the base creation has completed.
        O Element = super.internalCreate();

        if (CompositionSwComponentType != null) {
            CompositionSwComponentType.getConnectors().add(Element);
        }

        return Element;

    }

    /**
     * Set the Composition component the connector belong to.
     * 
     * @param CompositionSwComponentType
     * @return this factory
     */
    public T CompositionSwComponentType(CompositionSwComponentType CompositionSwComponentType) {
        this.CompositionSwComponentType = CompositionSwComponentType;
        return (T) this;
    }

}
