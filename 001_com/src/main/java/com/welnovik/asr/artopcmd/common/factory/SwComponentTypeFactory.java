package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintained Factory class for creating SwComponentType. This serves as a base class for component type factories.
 */
public abstract class SwComponentTypeFactory<T extends SwComponentTypeFactory, O extends SwComponentType>
        extends PackageableElementFactory<T, O> {

    /**
     * References a datatype that represents defined opcodes for the mode switch interface. The type has to be a
     * subtype of Ar:ModeDeclarationGroup trough Implementation of SwcModeSwitchEvent.background {if swcModeManager} Must
     * be defined in case an SwcModeSwitchEvent exists in the behavior of the component type
     */
    protected AutosarDataType Type;

    /**
     * Port prototypes stored in this component. This is a child element.
     */
    protected List<PortPrototype> Ports = new ArrayList<PortPrototype>();

    /**
     * Create the element and add the collected ports to it.
     */
    @Override
    protected O internalCreate() {

        // The ports are added after the base creation, so they are in place on the element that
        // the subclasses receive.
        O Element = super.internalCreate();

        Element.getPorts().addAll(Ports);
        return Element;
    }

    /**
     * Add a port.
     * 
     * @param Port
     * @return this factory
     */
    public T Port(PortPrototype Port) {
        // Ports accumulate across calls; reusing the factory adds them again.
        Ports.add(Port);
        return (T) this;
    }

}
