// Stand-in for the AUTOSAR metamodel library: model type FlexrayTpConfig.
package autosar40.system.transportprotocols;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface FlexrayTpConfig extends TpConfig {
    default EList<TpAddress> getTpAddress() { return Feature.get(this, "tpAddress"); }
}
