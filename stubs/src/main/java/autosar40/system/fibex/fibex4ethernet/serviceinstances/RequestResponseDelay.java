// Stand-in for the AUTOSAR metamodel library: model type RequestResponseDelay.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface RequestResponseDelay extends ARObject {
    default void setMaxValue(Double value) { Feature.set(this, "maxValue", value); }
    default void setMinValue(Double value) { Feature.set(this, "minValue", value); }
}
