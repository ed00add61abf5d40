// Stand-in for the AUTOSAR metamodel library: concrete class of LinTpConnection.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.LinTpConnection;

public class LinTpConnectionImpl extends Autosar40Object implements LinTpConnection {
}
