package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.SwComponentPrototype;

/**
 * Maintained Factory class for creating SwComponentPrototype
 */
public class SwComponentPrototypeFactory
        extends IdentifiableFactory<SwComponentPrototypeFactory, SwComponentPrototype> {

    /**
     * Composition component that this instance is contained in.
     */
    protected CompositionSwComponentType CompositionSwComponentType;

    /**
     * Type of this component prototype.
     */
    protected SwComponentType Type;

    /**
     * Apply the configured values to a new SwComponentPrototype.
     */
    @Override
    protected void doCreate(SwComponentPrototype Element) {
        // Adding the prototype to the composition's components is what places it in the model.
        if (CompositionSwComponentType != null) {
            CompositionSwComponentType.getComponents().add(Element);
        }

        if (Type != null) {
            Element.setType(Type);
        }
    }

    /**
     * Set the composition component that this instance is contained in.
     * 
     * @param CompositionSwComponentType
     * @return this factory
     */
    public SwComponentPrototypeFactory CompositionSwComponentType(CompositionSwComponentType CompositionSwComponentType) {
        this.CompositionSwComponentType = CompositionSwComponentType;
        return this;
    }

    /**
     * Set the type of this component prototype
     * 
     * @param Type
     * @return this factory
     */
    public SwComponentPrototypeFactory Type(SwComponentType Type) {
        this.Type = Type;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String autocalculateShortName() {
        // auto calculate short name
        if (Type != null) {
            // The prototype is named after its type's short name by default, so two prototypes of
            // one type in the same composition would share that name unless one is named
            // explicitly.
            return Type.getShortName();
        }
        return null;
    }

}
