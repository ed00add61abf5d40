// Stand-in for the AUTOSAR metamodel library: concrete class of LinTpConfig.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.LinTpConfig;

public class LinTpConfigImpl extends Autosar40Object implements LinTpConfig {
}
