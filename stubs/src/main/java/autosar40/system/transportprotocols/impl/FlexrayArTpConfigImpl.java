// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayArTpConfig.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.FlexrayArTpConfig;

public class FlexrayArTpConfigImpl extends Autosar40Object implements FlexrayArTpConfig {
}
