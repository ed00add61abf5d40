// Stand-in for the AUTOSAR metamodel library: concrete class of J1939TpConnection.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.J1939TpConnection;

public class J1939TpConnectionImpl extends Autosar40Object implements J1939TpConnection {
}
