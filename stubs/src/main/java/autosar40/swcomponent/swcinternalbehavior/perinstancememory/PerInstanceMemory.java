// Stand-in for the AUTOSAR metamodel library: model type PerInstanceMemory.
package autosar40.swcomponent.swcinternalbehavior.perinstancememory;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;

public interface PerInstanceMemory extends Identifiable {
    default void setInitValue(String value) { Feature.set(this, "initValue", value); }
    default void setType(String value) { Feature.set(this, "type", value); }
}
