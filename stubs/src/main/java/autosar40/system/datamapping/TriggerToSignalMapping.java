// Stand-in for the AUTOSAR metamodel library: model type TriggerToSignalMapping.
package autosar40.system.datamapping;

import autosar40.commonstructure.triggerdeclaration.Trigger;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface TriggerToSignalMapping extends DataMapping {
    @Ref default void setTrigger(Trigger value) { Feature.set(this, "trigger", value); }
    @Ref default void setSystemSignal(SystemSignal value) { Feature.set(this, "systemSignal", value); }
}
