// Stand-in for the AUTOSAR metamodel library: model type J1939TpConnection.
package autosar40.system.transportprotocols;

import autosar40.system.diagnosticconnection.TpConnection;
import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * broadcast, dataPdu and transmitter have only setters here; the library also declares their
 * getters.
 */
public interface J1939TpConnection extends TpConnection {
    default void setBroadcast(Boolean value) { Feature.set(this, "broadcast", value); }
    @Ref default void setDataPdu(NPdu value) { Feature.set(this, "dataPdu", value); }
    @Ref default EList<NPdu> getFlowControlPdus() { return Feature.get(this, "flowControlPdus"); }
    @Parent("tpConnections") default void setJ1939TpConfig(J1939TpConfig value) { Feature.set(this, "j1939TpConfig", value); }
    @Ref default EList<J1939TpNode> getReceivers() { return Feature.get(this, "receivers"); }
    default EList<J1939TpPg> getTpPgs() { return Feature.get(this, "tpPgs"); }
    @Ref default EList<IPdu> getTpSdus() { return Feature.get(this, "tpSdus"); }
    @Ref default void setTransmitter(J1939TpNode value) { Feature.set(this, "transmitter", value); }
    @Parent("tpConnections") default J1939TpConfig getJ1939TpConfig() { return Feature.get(this, "j1939TpConfig"); }
}
