// Stand-in for the AUTOSAR metamodel library: model type FlexrayTpConnection.
package autosar40.system.transportprotocols;

import autosar40.system.diagnosticconnection.TpConnection;
import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.util.Feature;
import autosar40.util.Ref;

/**
 * These references are read-only here; the library also declares their setters.
 */
public interface FlexrayTpConnection extends TpConnection {
    @Ref default IPdu getDirectTpSdu() { return Feature.get(this, "directTpSdu"); }
    @Ref default IPdu getReversedTpSdu() { return Feature.get(this, "reversedTpSdu"); }
    @Ref default FlexrayTpPduPool getTxPduPool() { return Feature.get(this, "txPduPool"); }
}
