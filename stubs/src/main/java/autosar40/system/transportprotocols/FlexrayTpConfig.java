// Stand-in for the AUTOSAR metamodel library: model type FlexrayTpConfig.
package autosar40.system.transportprotocols;

import autosar40.util.Feature;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface FlexrayTpConfig extends TpConfig {
    // the pools that the connections refer to (EbUtil.getFrames)
    default EList<FlexrayTpPduPool> getPduPools() { return Feature.get(this, "pduPools"); }
    // the connections whose idents diagnostic connections refer to (PatchAddMissingDiagnosticConnectionRefs)
    default EList<FlexrayTpConnection> getTpConnections() { return Feature.get(this, "tpConnections"); }
    @XmlName("TP-ADDRESSS") default EList<TpAddress> getTpAddress() { return Feature.get(this, "tpAddress"); }
}
