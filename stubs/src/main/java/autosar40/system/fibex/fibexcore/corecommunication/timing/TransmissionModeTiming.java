// Stand-in for the AUTOSAR metamodel library: model type TransmissionModeTiming.
package autosar40.system.fibex.fibexcore.corecommunication.timing;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface TransmissionModeTiming extends ARObject {
    default CyclicTiming getCyclicTiming() { return Feature.get(this, "cyclicTiming"); }
    default void setCyclicTiming(CyclicTiming value) { Feature.set(this, "cyclicTiming", value); }
    default EventControlledTiming getEventControlledTiming() { return Feature.get(this, "eventControlledTiming"); }
    default void setEventControlledTiming(EventControlledTiming value) { Feature.set(this, "eventControlledTiming", value); }
}
