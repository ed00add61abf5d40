/*
 * Builds a required port. doCreate appends the collected com specs, the required interface is
 * written through createInterface, and the default short name uses the prefix R.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.communication.RPortComSpec;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.portinterface.PortInterface;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * @see RPortPrototype
 */
public class RPortPrototypeFactory extends PortPrototypeFactory<RPortPrototypeFactory, RPortPrototype> {

    protected List<RPortComSpec> RequiredComSpecs = new ArrayList<RPortComSpec>();

    @Override
    protected void doCreate(RPortPrototype Element) {
        Element.getRequiredComSpecs().addAll(RequiredComSpecs);
    }

    public RPortPrototypeFactory RequiredComSpec(RPortComSpec RequiredComSpec) {
        // Null specs are skipped, so passing null does nothing.
        if (RequiredComSpec != null)
            RequiredComSpecs.add(RequiredComSpec);
        return this;
    }

    @Override
    public RPortPrototypeFactory Copy(RPortPrototype element) {
        // EcoreUtil.copy deep-copies each spec, so the new port gets its own specs and the source
        // port keeps its originals. The copies are added before super.Copy runs.
        for (RPortComSpec spec : element.getRequiredComSpecs()) {
            this.RequiredComSpec((RPortComSpec) EcoreUtil.copy(spec));
        }
        return super.Copy(element);
    }

    @Override
    protected void createInterface(RPortPrototype Element, PortInterface PortInterface) {
        Element.setRequiredInterface(PortInterface);
    }

    @Override
    protected PortInterface getInterface(RPortPrototype Element) {
        return Element.getRequiredInterface();
    }

    @Override
    protected String getNamePrefix() {
        return "R";
    }

}
