// Stand-in for the AUTOSAR metamodel library: model type FlexrayArTpConnection.
package autosar40.system.transportprotocols;

import autosar40.system.diagnosticconnection.TpConnection;
import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * connectionPrioPdus has a setter but no getter here; the library's interface declares both.
 */
public interface FlexrayArTpConnection extends TpConnection {
    default void setConnectionPrioPdus(Integer value) { Feature.set(this, "connectionPrioPdus", value); }
    @Ref default IPdu getDirectTpSdu() { return Feature.get(this, "directTpSdu"); }
    @Ref default void setDirectTpSdu(IPdu value) { Feature.set(this, "directTpSdu", value); }
    @Parent("tpConnections") default FlexrayArTpChannel getFlexrayArTpChannel() { return Feature.get(this, "flexrayArTpChannel"); }
    @Parent("tpConnections") default void setFlexrayArTpChannel(FlexrayArTpChannel value) { Feature.set(this, "flexrayArTpChannel", value); }
    @Ref default NPdu getFlowControlPdu() { return Feature.get(this, "flowControlPdu"); }
    @Ref default void setFlowControlPdu(NPdu value) { Feature.set(this, "flowControlPdu", value); }
    @Ref default TpAddress getMulticast() { return Feature.get(this, "multicast"); }
    @Ref default void setMulticast(TpAddress value) { Feature.set(this, "multicast", value); }
    @Ref default IPdu getReversedTpSdu() { return Feature.get(this, "reversedTpSdu"); }
    @Ref default void setReversedTpSdu(IPdu value) { Feature.set(this, "reversedTpSdu", value); }
    @Ref default EList<FlexrayArTpNode> getTargets() { return Feature.get(this, "targets"); }
    @Ref default FlexrayArTpNode getSource() { return Feature.get(this, "source"); }
    @Ref default void setSource(FlexrayArTpNode value) { Feature.set(this, "source", value); }
}
