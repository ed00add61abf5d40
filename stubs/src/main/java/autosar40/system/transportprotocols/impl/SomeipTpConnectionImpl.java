// Stand-in for the AUTOSAR metamodel library: concrete class of SomeipTpConnection.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.SomeipTpConnection;

public class SomeipTpConnectionImpl extends Autosar40Object implements SomeipTpConnection {
}
