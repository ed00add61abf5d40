// Stand-in for the AUTOSAR metamodel library: concrete class of DoIpTpConnection.
package autosar40.system.diagnosticconnection.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.diagnosticconnection.DoIpTpConnection;

public class DoIpTpConnectionImpl extends Autosar40Object implements DoIpTpConnection {
}
