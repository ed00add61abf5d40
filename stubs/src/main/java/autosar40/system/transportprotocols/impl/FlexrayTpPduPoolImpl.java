// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayTpPduPool.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.FlexrayTpPduPool;

public class FlexrayTpPduPoolImpl extends Autosar40Object implements FlexrayTpPduPool {
}
