// Stand-in for the AUTOSAR metamodel library: model type VariableAccess.
package autosar40.swcomponent.swcinternalbehavior.dataelements;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;

public interface VariableAccess extends Identifiable {
    default void setAccessedVariable(AutosarVariableRef value) { Feature.set(this, "accessedVariable", value); }
}
