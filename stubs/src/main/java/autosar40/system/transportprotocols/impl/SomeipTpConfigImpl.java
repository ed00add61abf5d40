// Stand-in for the AUTOSAR metamodel library: concrete class of SomeipTpConfig.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.SomeipTpConfig;

public class SomeipTpConfigImpl extends Autosar40Object implements SomeipTpConfig {
}
