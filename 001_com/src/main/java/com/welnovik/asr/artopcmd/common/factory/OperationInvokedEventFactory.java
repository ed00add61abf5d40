/*
 * Builds an RTE event that fires when a provided client/server operation is invoked. The operation
 * can be given either as a ready-made instance reference, or as a provided port plus an operation,
 * from which a new reference is built. The short name can be derived from the same inputs.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.AbstractProvidedPortPrototype;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.instancerefs.POperationInAtomicSwcInstanceRef;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.swcomponent.swcinternalbehavior.rteevents.OperationInvokedEvent;
import autosar40.util.Autosar40Factory;

public class OperationInvokedEventFactory extends RTEEventFactory<OperationInvokedEventFactory, OperationInvokedEvent> {

    protected POperationInAtomicSwcInstanceRef  OperationInstance;
    protected PPortPrototype                    Port;
    protected ClientServerOperation             Operation;

    @Override
    protected void doCreate(OperationInvokedEvent Element) {
        // A ready-made reference takes precedence. A port and operation are combined only when
        // both are set; if just one of them is given, no operation is assigned.
        if (OperationInstance != null) {
            Element.setOperation(OperationInstance);
        } else if ((Port != null) && (Operation != null)) {
            POperationInAtomicSwcInstanceRef ref = Autosar40Factory.eINSTANCE.createPOperationInAtomicSwcInstanceRef();
            ref.setTargetProvidedOperation(Operation);
            ref.setContextPPort(Port);
            Element.setOperation(ref);
        }

    }

    /**
     * This overload stores into OperationInstance, not Operation, even though the parameter is
     * named Operation.
     */
    public OperationInvokedEventFactory Operation(POperationInAtomicSwcInstanceRef Operation) {
        this.OperationInstance = Operation;
        return this;
    }

    public OperationInvokedEventFactory Operation(ClientServerOperation Operation) {
        this.Operation = Operation;
        return this;
    }

    public OperationInvokedEventFactory Port(PPortPrototype Port) {
        this.Port = Port;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        // The port and operation pair is checked first, which is the reverse of the order doCreate
        // uses. For example, port "PpSpeed" and operation "Get" give "OIE_PpSpeed_Get". Null is
        // returned when neither form is complete.
        if ((Operation != null) && (Port != null)) {
            return getShortName(Port, Operation);
        } else if (OperationInstance != null) {
            return getShortName(OperationInstance.getContextPPort(), OperationInstance.getTargetProvidedOperation());
        }

        return null;
    }

    private static String getShortName(AbstractProvidedPortPrototype abstractProvidedPortPrototype, ClientServerOperation operation) {
        return "OIE_" + abstractProvidedPortPrototype.getShortName() + "_" + operation.getShortName();
    }
}
