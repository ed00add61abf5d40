// Stand-in for the AUTOSAR metamodel library: model type TriggerToSignalMapping.
package autosar40.system.datamapping;

import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.instancerefs.TriggerInSystemInstanceRef;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface TriggerToSignalMapping extends DataMapping {
    /**
     * Setters only; the library also has getTrigger and getSystemSignal.
     */
    default void setTrigger(TriggerInSystemInstanceRef value) { Feature.set(this, "trigger", value); }
    @Ref default void setSystemSignal(SystemSignal value) { Feature.set(this, "systemSignal", value); }
}
