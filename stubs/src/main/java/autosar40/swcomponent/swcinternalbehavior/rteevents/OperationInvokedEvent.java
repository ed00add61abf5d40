// Stand-in for the AUTOSAR metamodel library: model type OperationInvokedEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents;

import autosar40.swcomponent.components.instancerefs.POperationInAtomicSwcInstanceRef;
import autosar40.util.Feature;

public interface OperationInvokedEvent extends RTEEvent {
    default void setOperation(POperationInAtomicSwcInstanceRef value) { Feature.set(this, "operation", value); }
}
