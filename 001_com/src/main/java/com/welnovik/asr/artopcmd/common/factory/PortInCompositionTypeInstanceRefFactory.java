/*
 * Base builder for port instance references inside a composition. internalCreate takes the element
 * from the superclass, then hooks it in as the inner port of a delegation connector and sets its
 * context component, each only when given. Subclasses decide how the context is written onto their
 * own reference type. The static TargetPort picks the provided or required subclass from the
 * runtime type of the port.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;

public abstract class PortInCompositionTypeInstanceRefFactory<T extends PortInCompositionTypeInstanceRefFactory, O extends PortInCompositionTypeInstanceRef>
        extends
            ARObjectFactory<T, O> {

    DelegationSwConnector DelegationSwConnector;
    SwComponentPrototype ContextComponent;

    @Override
    protected O internalCreate() {
        O Element = super.internalCreate();
        if (this.DelegationSwConnector != null) {
            this.DelegationSwConnector.setInnerPort(Element);
        }
        if (this.ContextComponent != null) {
            setContextComponent(Element, ContextComponent);
        }
        return Element;
    }

    /**
     * Subclasses write the context onto their concrete reference type; internalCreate calls this
     * only with a non-null component.
     */
    protected abstract void setContextComponent(O Element, SwComponentPrototype ContextComponent);

    public T DelegationSwConnector(DelegationSwConnector DelegationSwConnector) {
        this.DelegationSwConnector = DelegationSwConnector;
        return (T) this;
    }

    public T ContextComponent(SwComponentPrototype ContextComponent) {
        this.ContextComponent = ContextComponent;
        return (T) this;
    }



    public static PortInCompositionTypeInstanceRefFactory TargetPort(PortPrototype TargetPort) {
        if (TargetPort instanceof PPortPrototype) {
            return new PPortInCompositionInstanceRefFactory().TargetPPort((PPortPrototype) TargetPort);
        } else if (TargetPort instanceof RPortPrototype) {
            return new RPortInCompositionInstanceRefFactory().TargetRPort((RPortPrototype) TargetPort);
        }
        // A port that is neither provided nor required, or a null port, gives null, so callers
        // must check the result before chaining on it.
        return null;
    }

}
