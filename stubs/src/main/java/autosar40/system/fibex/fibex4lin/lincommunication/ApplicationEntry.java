// Stand-in for the AUTOSAR metamodel library: model type ApplicationEntry.
package autosar40.system.fibex.fibex4lin.lincommunication;

import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

public interface ApplicationEntry extends ScheduleTableEntry {
    default void setDelay(Double value) { Feature.set(this, "delay", value); }
    @Ref default FrameTriggering getFrameTriggering() { return Feature.get(this, "frameTriggering"); }
    @Ref default void setFrameTriggering(FrameTriggering value) { Feature.set(this, "frameTriggering", value); }
    @Parent("tableEntries") default LinScheduleTable getLinScheduleTable() { return Feature.get(this, "linScheduleTable"); }
    default void setPositionInTable(Integer value) { Feature.set(this, "positionInTable", value); }
}
