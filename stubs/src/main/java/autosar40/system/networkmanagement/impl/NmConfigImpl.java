// Stand-in for the AUTOSAR metamodel library: concrete class of NmConfig.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.NmConfig;

public class NmConfigImpl extends Autosar40Object implements NmConfig {
}
