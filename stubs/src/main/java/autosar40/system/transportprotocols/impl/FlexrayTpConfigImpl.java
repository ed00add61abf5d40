// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayTpConfig.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.FlexrayTpConfig;

public class FlexrayTpConfigImpl extends Autosar40Object implements FlexrayTpConfig {
}
