// Stand-in for the AUTOSAR metamodel library: model type EthTpConfig.
package autosar40.system.transportprotocols;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface EthTpConfig extends TpConfig {
    // the connections whose idents diagnostic connections refer to (PatchAddMissingDiagnosticConnectionRefs)
    default EList<EthTpConnection> getTpConnections() { return Feature.get(this, "tpConnections"); }
}
