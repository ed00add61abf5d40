// Stand-in for the AUTOSAR metamodel library: model type CanTpConnection.
package autosar40.system.transportprotocols;

import autosar40.system.diagnosticconnection.TpConnection;
import autosar40.system.diagnosticconnection.TpConnectionIdent;
import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * Only setters are declared for paddingActivation and taType, and transmitCancellation has isSet
 * without unset. The library's generated interface also declares getters for those features and an
 * unset method beside each isSet.
 */
public interface CanTpConnection extends TpConnection {
    default CanTpAddressingFormatType getAddressingFormat() { return Feature.get(this, "addressingFormat"); }
    default void setAddressingFormat(CanTpAddressingFormatType value) { Feature.set(this, "addressingFormat", value); }
    @Ref default CanTpChannel getCanTpChannel() { return Feature.get(this, "canTpChannel"); }
    @Ref default void setCanTpChannel(CanTpChannel value) { Feature.set(this, "canTpChannel", value); }
    @Parent("tpConnections") default CanTpConfig getCanTpConfig() { return Feature.get(this, "canTpConfig"); }
    @Parent("tpConnections") default void setCanTpConfig(CanTpConfig value) { Feature.set(this, "canTpConfig", value); }
    @Ref default NPdu getDataPdu() { return Feature.get(this, "dataPdu"); }
    @Ref default void setDataPdu(NPdu value) { Feature.set(this, "dataPdu", value); }
    @Ref default NPdu getFlowControlPdu() { return Feature.get(this, "flowControlPdu"); }
    @Ref default void setFlowControlPdu(NPdu value) { Feature.set(this, "flowControlPdu", value); }
    @Ref default TpConnectionIdent getIdent() { return Feature.get(this, "ident"); }
    @Ref default CanTpAddress getMulticast() { return Feature.get(this, "multicast"); }
    @Ref default void setMulticast(CanTpAddress value) { Feature.set(this, "multicast", value); }
    default void setPaddingActivation(Boolean value) { Feature.set(this, "paddingActivation", value); }
    @Ref default EList<CanTpNode> getReceivers() { return Feature.get(this, "receivers"); }
    default void setTaType(NetworkTargetAddressType value) { Feature.set(this, "taType", value); }
    @Ref default IPdu getTpSdu() { return Feature.get(this, "tpSdu"); }
    @Ref default void setTpSdu(IPdu value) { Feature.set(this, "tpSdu", value); }
    default boolean isSetTransmitCancellation() { return Feature.isSet(this, "transmitCancellation"); }
    default void setTransmitCancellation(Boolean value) { Feature.set(this, "transmitCancellation", value); }
    @Ref default CanTpNode getTransmitter() { return Feature.get(this, "transmitter"); }
    @Ref default void setTransmitter(CanTpNode value) { Feature.set(this, "transmitter", value); }
}
