// Stand-in for the AUTOSAR metamodel library: concrete class of CanTpConnection.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.CanTpConnection;

public class CanTpConnectionImpl extends Autosar40Object implements CanTpConnection {
}
