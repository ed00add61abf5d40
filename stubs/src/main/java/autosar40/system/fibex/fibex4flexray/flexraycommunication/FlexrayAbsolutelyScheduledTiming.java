// Stand-in for the AUTOSAR metamodel library: model type FlexrayAbsolutelyScheduledTiming.
package autosar40.system.fibex.fibex4flexray.flexraycommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.coretopology.CycleRepetition;
import autosar40.util.Feature;

public interface FlexrayAbsolutelyScheduledTiming extends ARObject {
    /**
     * Setters only; the library also declares matching getters.
     */
    default void setCommunicationCycle(CycleRepetition value) { Feature.set(this, "communicationCycle", value); }
    default void setSlotID(Long value) { Feature.set(this, "slotID", value); }
}
