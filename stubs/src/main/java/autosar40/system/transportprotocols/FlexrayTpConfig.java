// Stand-in for the AUTOSAR metamodel library: model type FlexrayTpConfig.
package autosar40.system.transportprotocols;

import autosar40.util.Feature;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface FlexrayTpConfig extends TpConfig {
    @XmlName("TP-ADDRESSS") default EList<TpAddress> getTpAddress() { return Feature.get(this, "tpAddress"); }
}
