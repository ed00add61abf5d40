// Stand-in for the AUTOSAR metamodel library: model type ClientComSpec.
package autosar40.swcomponent.communication;

import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface ClientComSpec extends RPortComSpec {
    // the operation (OPERATION-REF) that PatchCreateSwcReport finds the com specs of
    @Ref default ClientServerOperation getOperation() { return Feature.get(this, "operation"); }
}
