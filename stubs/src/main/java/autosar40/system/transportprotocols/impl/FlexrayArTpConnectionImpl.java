// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayArTpConnection.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.FlexrayArTpConnection;

public class FlexrayArTpConnectionImpl extends Autosar40Object implements FlexrayArTpConnection {
}
