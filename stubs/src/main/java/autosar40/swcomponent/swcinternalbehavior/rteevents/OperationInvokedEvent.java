// Stand-in for the AUTOSAR metamodel library: model type OperationInvokedEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.components.instancerefs.POperationInAtomicSwcInstanceRef;
import autosar40.util.Feature;

public interface OperationInvokedEvent extends ARObject {
    default void setOperation(POperationInAtomicSwcInstanceRef value) { Feature.set(this, "operation", value); }
}
