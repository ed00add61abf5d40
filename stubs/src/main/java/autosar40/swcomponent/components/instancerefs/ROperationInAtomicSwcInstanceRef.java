// Stand-in for the AUTOSAR metamodel library: model type ROperationInAtomicSwcInstanceRef.
package autosar40.swcomponent.components.instancerefs;

import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface ROperationInAtomicSwcInstanceRef extends AtpInstanceRef {
    /**
     * This stub lacks getContextRPort, which the library declares.
     */
    @Ref default void setContextRPort(RPortPrototype value) { Feature.set(this, "contextRPort", value); }
    @Ref default ClientServerOperation getTargetRequiredOperation() { return Feature.get(this, "targetRequiredOperation"); }
    @Ref default void setTargetRequiredOperation(ClientServerOperation value) { Feature.set(this, "targetRequiredOperation", value); }
}
