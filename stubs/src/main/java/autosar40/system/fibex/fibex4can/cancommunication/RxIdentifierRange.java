// Stand-in for the AUTOSAR metamodel library: model type RxIdentifierRange.
package autosar40.system.fibex.fibex4can.cancommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface RxIdentifierRange extends ARObject {
    default Long getLowerCanId() { return Feature.get(this, "lowerCanId"); }
    default void setLowerCanId(Long value) { Feature.set(this, "lowerCanId", value); }
    default Long getUpperCanId() { return Feature.get(this, "upperCanId"); }
    default void setUpperCanId(Long value) { Feature.set(this, "upperCanId", value); }
}
