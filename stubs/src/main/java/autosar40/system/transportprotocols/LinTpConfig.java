// Stand-in for the AUTOSAR metamodel library: model type LinTpConfig.
package autosar40.system.transportprotocols;

import autosar40.util.Feature;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface LinTpConfig extends TpConfig {
    // holds the LinTpNodes that PatchLinTpTimings changes
    default EList<LinTpNode> getTpNodes() { return Feature.get(this, "tpNodes"); }
    // the connections whose idents diagnostic connections refer to (PatchAddMissingDiagnosticConnectionRefs)
    default EList<LinTpConnection> getTpConnections() { return Feature.get(this, "tpConnections"); }
    @XmlName("TP-ADDRESSS") default EList<TpAddress> getTpAddress() { return Feature.get(this, "tpAddress"); }
}
