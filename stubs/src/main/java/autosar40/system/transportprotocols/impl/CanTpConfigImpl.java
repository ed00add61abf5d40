// Stand-in for the AUTOSAR metamodel library: concrete class of CanTpConfig.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.CanTpConfig;

public class CanTpConfigImpl extends Autosar40Object implements CanTpConfig {
}
