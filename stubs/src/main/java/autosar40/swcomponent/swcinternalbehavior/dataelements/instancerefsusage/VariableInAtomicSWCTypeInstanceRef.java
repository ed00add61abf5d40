// Stand-in for the AUTOSAR metamodel library: model type VariableInAtomicSWCTypeInstanceRef.
package autosar40.swcomponent.swcinternalbehavior.dataelements.instancerefsusage;

import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.datatype.dataprototypes.DataPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

/**
 * Unlike the library, both references are set-only; no getters exist here.
 */
public interface VariableInAtomicSWCTypeInstanceRef extends AtpInstanceRef {
    @Ref default void setPortPrototype(PortPrototype value) { Feature.set(this, "portPrototype", value); }
    @Ref default void setTargetDataPrototype(DataPrototype value) { Feature.set(this, "targetDataPrototype", value); }
}
