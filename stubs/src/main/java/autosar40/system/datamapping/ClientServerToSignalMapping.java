// Stand-in for the AUTOSAR metamodel library: model type ClientServerToSignalMapping.
package autosar40.system.datamapping;

import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.instancerefs.OperationInSystemInstanceRef;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface ClientServerToSignalMapping extends DataMapping {
    /**
     * The library also has getCallSignal and getReturnSignal, which this stub lacks.
     */
    @Ref default void setCallSignal(SystemSignal value) { Feature.set(this, "callSignal", value); }
    default OperationInSystemInstanceRef getClientServerOperation() { return Feature.get(this, "clientServerOperation"); }
    default void setClientServerOperation(OperationInSystemInstanceRef value) { Feature.set(this, "clientServerOperation", value); }
    @Ref default void setReturnSignal(SystemSignal value) { Feature.set(this, "returnSignal", value); }
}
