// Stand-in for the AUTOSAR metamodel library: model type EthTpConnection.
package autosar40.system.transportprotocols;

import autosar40.system.diagnosticconnection.TpConnection;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface EthTpConnection extends TpConnection {
    @Ref default EList<PduTriggering> getTpSdus() { return Feature.get(this, "tpSdus"); }
}
