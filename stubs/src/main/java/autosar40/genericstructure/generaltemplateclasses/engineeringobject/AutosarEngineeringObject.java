// Stand-in for the AUTOSAR metamodel library: model type AutosarEngineeringObject.
package autosar40.genericstructure.generaltemplateclasses.engineeringobject;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;

public interface AutosarEngineeringObject extends Identifiable {
    default void setShortLabel(String value) { Feature.set(this, "shortLabel", value); }
}
