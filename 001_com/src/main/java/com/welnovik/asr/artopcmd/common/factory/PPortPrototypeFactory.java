/*
 * Builds a provided port prototype that carries an ordered list of provided com specs, and
 * supplies the provided-side hooks for the interface and the name prefix. Copy fills the list with
 * copies of the source port's specs, so the new port gets its own instances.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.communication.PPortComSpec;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.portinterface.PortInterface;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class PPortPrototypeFactory extends PortPrototypeFactory<PPortPrototypeFactory, PPortPrototype> {

    protected List<PPortComSpec> ProvidedComSpecs = new ArrayList<>();

    @Override
    protected void doCreate(PPortPrototype Element) {
        // Com specs are appended in the order they were added; an empty list adds nothing.
        Element.getProvidedComSpecs().addAll(ProvidedComSpecs);
    }

    @Override
    public PPortPrototypeFactory Copy(PPortPrototype element) {
        // Each spec is copied with EcoreUtil.copy rather than reused, so the source port's spec
        // objects are not shared with the new port.
        for (PPortComSpec spec : element.getProvidedComSpecs()) {
            this.ProvidedComSpec(EcoreUtil.copy(spec));
        }
        return super.Copy(element);
    }

    /**
     * Null specs are ignored, so a caller can pass an optional spec without checking it first.
     */
    public PPortPrototypeFactory ProvidedComSpec(PPortComSpec ProvidedComSpecs) {
        if (ProvidedComSpecs != null) {
            this.ProvidedComSpecs.add(ProvidedComSpecs);
        }
        return this;
    }

    @Override
    protected void createInterface(PPortPrototype Element, PortInterface PortInterface) {
        Element.setProvidedInterface(PortInterface);
    }

    @Override
    protected PortInterface getInterface(PPortPrototype Element) {
        return Element.getProvidedInterface();
    }

    @Override
    protected String getNamePrefix() {
        return "P";
    }
}
