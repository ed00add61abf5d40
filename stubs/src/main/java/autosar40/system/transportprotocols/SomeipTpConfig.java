// Stand-in for the AUTOSAR metamodel library: model type SomeipTpConfig.
package autosar40.system.transportprotocols;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface SomeipTpConfig extends TpConfig {
    default EList<SomeipTpConnection> getTpConnections() { return Feature.get(this, "tpConnections"); }
}
