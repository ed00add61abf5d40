// Stand-in for the AUTOSAR metamodel library: model type AutosarEngineeringObject.
package autosar40.genericstructure.generaltemplateclasses.engineeringobject;

import autosar40.util.Feature;

public interface AutosarEngineeringObject extends EngineeringObject {
    /** EngineeringObject's CATEGORY, declared here so that it is written after SHORT-LABEL as the schema orders them. */
    default void setCategory(String value) { Feature.set(this, "category", value); }
}
