// Stand-in for the AUTOSAR metamodel library: model type EngineeringObject.
package autosar40.genericstructure.generaltemplateclasses.engineeringobject;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface EngineeringObject extends ARObject {
    default void setShortLabel(String value) { Feature.set(this, "shortLabel", value); }
}
