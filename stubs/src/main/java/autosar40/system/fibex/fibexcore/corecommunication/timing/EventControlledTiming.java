// Stand-in for the AUTOSAR metamodel library: model type EventControlledTiming.
package autosar40.system.fibex.fibexcore.corecommunication.timing;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Describable;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface EventControlledTiming extends Describable {
    default void setNumberOfRepetitions(Integer value) { Feature.set(this, "numberOfRepetitions", value); }
    default void setRepetitionPeriod(TimeRangeType value) { Feature.set(this, "repetitionPeriod", value); }
    @Parent("eventControlledTiming") default void setTransmissionModeTiming(TransmissionModeTiming value) { Feature.set(this, "transmissionModeTiming", value); }
}
