// Stand-in for the AUTOSAR metamodel library: concrete class of DoIpTpConfig.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.DoIpTpConfig;

public class DoIpTpConfigImpl extends Autosar40Object implements DoIpTpConfig {
}
