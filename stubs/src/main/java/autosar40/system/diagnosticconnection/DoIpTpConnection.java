// Stand-in for the AUTOSAR metamodel library: model type DoIpTpConnection.
package autosar40.system.diagnosticconnection;

import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.transportprotocols.DoIpLogicAddress;
import autosar40.system.transportprotocols.DoIpTpConfig;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

public interface DoIpTpConnection extends TpConnection {
    /**
     * The address features have setters only here, while the library also declares
     * getDoIpSourceAddress and getDoIpTargetAddress.
     */
    @Ref default void setDoIpSourceAddress(DoIpLogicAddress value) { Feature.set(this, "doIpSourceAddress", value); }
    @Ref default void setDoIpTargetAddress(DoIpLogicAddress value) { Feature.set(this, "doIpTargetAddress", value); }
    @Parent("tpConnections") default void setDoIpTpConfig(DoIpTpConfig value) { Feature.set(this, "doIpTpConfig", value); }
    @Ref default TpConnectionIdent getIdent() { return Feature.get(this, "ident"); }
    @Ref default PduTriggering getTpSdu() { return Feature.get(this, "tpSdu"); }
    @Ref default void setTpSdu(PduTriggering value) { Feature.set(this, "tpSdu", value); }
    @Parent("tpConnections") default DoIpTpConfig getDoIpTpConfig() { return Feature.get(this, "doIpTpConfig"); }
}
