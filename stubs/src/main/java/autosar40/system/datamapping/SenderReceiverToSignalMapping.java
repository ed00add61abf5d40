// Stand-in for the AUTOSAR metamodel library: model type SenderReceiverToSignalMapping.
package autosar40.system.datamapping;

import autosar40.system.SystemMapping;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface SenderReceiverToSignalMapping extends DataMapping {
    default VariableDataPrototypeInSystemInstanceRef getDataElement() { return Feature.get(this, "dataElement"); }
    default void setDataElement(VariableDataPrototypeInSystemInstanceRef value) { Feature.set(this, "dataElement", value); }
    @Ref default SystemMapping getSystemMapping() { return Feature.get(this, "systemMapping"); }
    @Ref default SystemSignal getSystemSignal() { return Feature.get(this, "systemSignal"); }
    @Ref default void setSystemSignal(SystemSignal value) { Feature.set(this, "systemSignal", value); }
}
