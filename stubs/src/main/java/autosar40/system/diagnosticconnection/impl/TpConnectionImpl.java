// Stand-in for the AUTOSAR metamodel library: concrete class of TpConnection.
package autosar40.system.diagnosticconnection.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.diagnosticconnection.TpConnection;

public class TpConnectionImpl extends Autosar40Object implements TpConnection {
}
