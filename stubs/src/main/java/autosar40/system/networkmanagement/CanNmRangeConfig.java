// Stand-in for the AUTOSAR metamodel library: model type CanNmRangeConfig.
package autosar40.system.networkmanagement;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface CanNmRangeConfig extends ARObject {
    default void setLowerCanId(Long value) { Feature.set(this, "lowerCanId", value); }
    default void setUpperCanId(Long value) { Feature.set(this, "upperCanId", value); }
}
