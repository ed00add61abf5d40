// Stand-in for the AUTOSAR metamodel library: model type ServerComSpec.
package autosar40.swcomponent.communication;

import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface ServerComSpec extends PPortComSpec {
    // the operation (OPERATION-REF) that PatchCreateSwcReport and PatchCheckInvalidReferences find the com specs of
    @Ref default ClientServerOperation getOperation() { return Feature.get(this, "operation"); }
    default Integer getQueueLength() { return Feature.get(this, "queueLength"); }
}
