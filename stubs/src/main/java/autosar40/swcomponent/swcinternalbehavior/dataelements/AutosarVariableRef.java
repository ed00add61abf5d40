// Stand-in for the AUTOSAR metamodel library: model type AutosarVariableRef.
package autosar40.swcomponent.swcinternalbehavior.dataelements;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.swcinternalbehavior.dataelements.instancerefsusage.VariableInAtomicSWCTypeInstanceRef;
import autosar40.util.Feature;

/**
 * Unlike the library, autosarVariable is set-only here.
 */
public interface AutosarVariableRef extends ARObject {
    default void setAutosarVariable(VariableInAtomicSWCTypeInstanceRef value) { Feature.set(this, "autosarVariable", value); }
}
