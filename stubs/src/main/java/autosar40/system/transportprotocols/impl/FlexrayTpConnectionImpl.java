// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayTpConnection.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.FlexrayTpConnection;

public class FlexrayTpConnectionImpl extends Autosar40Object implements FlexrayTpConnection {
}
