// Stand-in for the AUTOSAR metamodel library: concrete class of J1939TpConfig.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.J1939TpConfig;

public class J1939TpConfigImpl extends Autosar40Object implements J1939TpConfig {
}
