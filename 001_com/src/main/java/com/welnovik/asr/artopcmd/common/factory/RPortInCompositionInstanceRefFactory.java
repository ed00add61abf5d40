/*
 * Builds a required-port reference inside a composition. doCreate sets the target port when one is
 * given. The inherited internalCreate handles the delegation connector, and it writes the context
 * component through setContextComponent.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.AbstractRequiredPortPrototype;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;

public class RPortInCompositionInstanceRefFactory extends
        PortInCompositionTypeInstanceRefFactory<RPortInCompositionInstanceRefFactory, RPortInCompositionInstanceRef> {

    AbstractRequiredPortPrototype TargetRPort;

    @Override
    protected void doCreate(RPortInCompositionInstanceRef Element) {
        if (TargetRPort != null) {
            Element.setTargetRPort(TargetRPort);
        }
    }

    public RPortInCompositionInstanceRefFactory TargetRPort(AbstractRequiredPortPrototype TargetRPort) {
        this.TargetRPort = TargetRPort;
        return this;
    }

    @Override
    protected void setContextComponent(RPortInCompositionInstanceRef Element, SwComponentPrototype ContextComponent) {
        Element.setContextComponent(ContextComponent);
    }

}
