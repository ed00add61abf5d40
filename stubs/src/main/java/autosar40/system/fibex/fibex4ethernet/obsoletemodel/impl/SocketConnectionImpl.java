// Stand-in for the AUTOSAR metamodel library: concrete class of SocketConnection.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;

public class SocketConnectionImpl extends Autosar40Object implements SocketConnection {
}
