// Stand-in for the AUTOSAR metamodel library: concrete class of EthTpConfig.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.EthTpConfig;

public class EthTpConfigImpl extends Autosar40Object implements EthTpConfig {
}
