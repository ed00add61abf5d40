// Stand-in for the AUTOSAR metamodel library: model type FlexrayFifoRange.
package autosar40.system.fibex.fibex4flexray.flexraytopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface FlexrayFifoRange extends ARObject {
    default void setRangeMax(Integer value) { Feature.set(this, "rangeMax", value); }
    default void setRangeMin(Integer value) { Feature.set(this, "rangeMin", value); }
}
