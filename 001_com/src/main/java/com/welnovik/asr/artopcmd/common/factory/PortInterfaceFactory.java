/*
 * Adds an optional service flag to port interface builders: internalCreate lets the superclass
 * build the element, then writes the flag only when it is set, so null keeps the element's
 * default.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.portinterface.PortInterface;

/**
 * @see PortInterface
 */
public abstract class PortInterfaceFactory<T extends PortInterfaceFactory, O extends PortInterface>
        extends
            PackageableElementFactory<T, O> {

    Boolean IsService;

    @Override
    protected O internalCreate() {
        O Element = super.internalCreate();

        if (IsService != null)
            Element.setIsService(IsService);

        return Element;
    }

    public T IsService(Boolean IsService) {
        this.IsService = IsService;
        return (T) this;
    }

}
