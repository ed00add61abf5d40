// Stand-in for the AUTOSAR metamodel library: model type RVariableInAtomicSwcInstanceRef.
package autosar40.swcomponent.components.instancerefs;

import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface RVariableInAtomicSwcInstanceRef extends AtpInstanceRef {
    /**
     * This stub lacks getContextRPort and getTargetDataElement, which the library declares.
     */
    @Ref default void setContextRPort(RPortPrototype value) { Feature.set(this, "contextRPort", value); }
    @Ref default void setTargetDataElement(VariableDataPrototype value) { Feature.set(this, "targetDataElement", value); }
}
