// Stand-in for the AUTOSAR metamodel library: model type TimeRangeType.
package autosar40.system.fibex.fibexcore.corecommunication.timing;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface TimeRangeType extends ARObject {
    default Double getValue() { return Feature.get(this, "value"); }
    default void setValue(Double value) { Feature.set(this, "value", value); }
}
