// Stand-in for the AUTOSAR metamodel library: model type SomeipTpConnection.
package autosar40.system.transportprotocols;

import autosar40.system.diagnosticconnection.TpConnection;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface SomeipTpConnection extends TpConnection {
    @Ref default PduTriggering getTpSdu() { return Feature.get(this, "tpSdu"); }
    @Ref default PduTriggering getTransportPdu() { return Feature.get(this, "transportPdu"); }
}
