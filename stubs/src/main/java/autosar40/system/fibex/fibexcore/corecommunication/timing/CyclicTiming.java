// Stand-in for the AUTOSAR metamodel library: model type CyclicTiming.
package autosar40.system.fibex.fibexcore.corecommunication.timing;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Describable;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface CyclicTiming extends Describable {
    default TimeRangeType getTimeOffset() { return Feature.get(this, "timeOffset"); }
    default void setTimeOffset(TimeRangeType value) { Feature.set(this, "timeOffset", value); }
    default TimeRangeType getTimePeriod() { return Feature.get(this, "timePeriod"); }
    default void setTimePeriod(TimeRangeType value) { Feature.set(this, "timePeriod", value); }
    @Parent("cyclicTiming") default void setTransmissionModeTiming(TransmissionModeTiming value) { Feature.set(this, "transmissionModeTiming", value); }
}
