/*
 * Builds instance references that locate a component prototype inside a system's root composition
 * prototype. The two fluent setters store the target and the context. doCreate copies each onto
 * the new reference only when it was set, so an unset part keeps the model's default.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.instancerefs.ComponentInSystemInstanceRef;

public class ComponentInSystemInstanceRefFactory
        extends ARObjectFactory<ComponentInSystemInstanceRefFactory, ComponentInSystemInstanceRef> {

    protected SwComponentPrototype      TargetComponent;
    protected RootSwCompositionPrototype ContextComposition;

    @Override
    protected void doCreate( ComponentInSystemInstanceRef Element ) {
        if ( TargetComponent != null ) {
            Element.setTargetComponent( TargetComponent );
        }
        if ( ContextComposition != null ) {
            Element.setContextComposition( ContextComposition );
        }
    }

    /**
     * The fields hold null until set, and a repeated call replaces the earlier value.
     */
    public ComponentInSystemInstanceRefFactory TargetComponent( SwComponentPrototype TargetComponent ) {
        this.TargetComponent = TargetComponent;
        return this;
    }

    public ComponentInSystemInstanceRefFactory ContextComposition( RootSwCompositionPrototype ContextComposition ) {
        this.ContextComposition = ContextComposition;
        return this;
    }
}
