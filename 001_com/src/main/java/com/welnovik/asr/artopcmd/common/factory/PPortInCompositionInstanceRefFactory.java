/*
 * Builds a composition instance reference to a provided port. The target port is written only when
 * it is set. The context component is written through an override that fits this concrete
 * reference type.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.AbstractProvidedPortPrototype;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;

public class PPortInCompositionInstanceRefFactory
        extends PortInCompositionTypeInstanceRefFactory<PPortInCompositionInstanceRefFactory, PPortInCompositionInstanceRef> {

    AbstractProvidedPortPrototype TargetPPort;

    @Override
    protected void doCreate(PPortInCompositionInstanceRef Element) {
        if (TargetPPort != null) {
            Element.setTargetPPort(TargetPPort);
        }
    }

    public PPortInCompositionInstanceRefFactory TargetPPort(AbstractProvidedPortPrototype TargetPPort) {
        this.TargetPPort = TargetPPort;
        return this;
    }

    /**
     * Override that writes the given context component onto this provided-port reference type
     * through its own setter.
     */
    @Override
    protected void setContextComponent(PPortInCompositionInstanceRef Element, SwComponentPrototype ContextComponent) {
        Element.setContextComponent(ContextComponent);
    }
}
