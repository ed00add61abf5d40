/*
 * Builds an instance reference that picks out a client/server operation within a system. The path
 * runs from the root composition, through an ordered chain of component prototypes, to a port, and
 * ends at the target operation. The root, port and operation are single optional values that are
 * written only when set. The component chain is collected across calls and appended in full.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.instancerefs.OperationInSystemInstanceRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OperationInSystemInstanceRefFactory extends ARObjectFactory<OperationInSystemInstanceRefFactory, OperationInSystemInstanceRef> {

    protected RootSwCompositionPrototype    RootSwCompositionPrototype;
    /**
     * Ordered list of context components. Entries stay in the order they were added, which gives
     * the nesting order of the instance path.
     */
    protected List<SwComponentPrototype>    SwComponentPrototype = new ArrayList<>();
    protected PortPrototype                 PortPrototype;
    protected ClientServerOperation         ClientServerOperation;

    @Override
    protected void doCreate(OperationInSystemInstanceRef Element) {
        if (RootSwCompositionPrototype != null) {
            Element.setContextComposition(RootSwCompositionPrototype);
        }

        if (PortPrototype != null) {
            Element.setContextPort(PortPrototype);
        }

        if (ClientServerOperation != null) {
            Element.setTargetOperation(ClientServerOperation);
        }

        // Appended after any context components the element already has, in the order the list was
        // built. An empty list adds nothing.
        Element.getContextComponents().addAll(SwComponentPrototype);
    }


    public OperationInSystemInstanceRefFactory RootSwCompositionPrototype(RootSwCompositionPrototype RootSwCompositionPrototype) {
        this.RootSwCompositionPrototype = RootSwCompositionPrototype;
        return this;
    }

    public OperationInSystemInstanceRefFactory PortPrototype(PortPrototype PortPrototype) {
        this.PortPrototype = PortPrototype;
        return this;
    }

    public OperationInSystemInstanceRefFactory ClientServerOperation(ClientServerOperation ClientServerOperation) {
        this.ClientServerOperation = ClientServerOperation;
        return this;
    }

    /**
     * Both SwComponentPrototype overloads add to the list and never replace it, so repeated calls
     * build the chain step by step.
     */
    public OperationInSystemInstanceRefFactory SwComponentPrototype(Collection<SwComponentPrototype> SwComponentPrototype) {
        this.SwComponentPrototype.addAll(SwComponentPrototype);
        return this;
    }

    public OperationInSystemInstanceRefFactory SwComponentPrototype(SwComponentPrototype SwComponentPrototype) {
        this.SwComponentPrototype.add(SwComponentPrototype);
        return this;
    }
}
