// Stand-in for the AUTOSAR metamodel library: model type ServerCallPoint.
package autosar40.swcomponent.swcinternalbehavior.servercall;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.swcomponent.components.instancerefs.ROperationInAtomicSwcInstanceRef;
import autosar40.util.Feature;

public interface ServerCallPoint extends Identifiable {
    /**
     * Setters only; the library also has getOperation and getTimeout.
     */
    default void setOperation(ROperationInAtomicSwcInstanceRef value) { Feature.set(this, "operation", value); }
    default void setTimeout(Double value) { Feature.set(this, "timeout", value); }
}
