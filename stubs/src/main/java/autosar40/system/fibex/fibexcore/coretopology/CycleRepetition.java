// Stand-in for the AUTOSAR metamodel library: model type CycleRepetition.
package autosar40.system.fibex.fibexcore.coretopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface CycleRepetition extends ARObject {
    default void setBaseCycle(Integer value) { Feature.set(this, "baseCycle", value); }
    default void setCycleRepetition(CycleRepetitionType value) { Feature.set(this, "cycleRepetition", value); }
}
