// Stand-in for the AUTOSAR metamodel library: model type LinTpConnection.
package autosar40.system.transportprotocols;

import autosar40.system.diagnosticconnection.TpConnection;
import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface LinTpConnection extends TpConnection {
    @Ref default IPdu getLinTpNSdu() { return Feature.get(this, "linTpNSdu"); }
}
