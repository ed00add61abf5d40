// Stand-in for the AUTOSAR metamodel library: concrete class of EthTpConnection.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.EthTpConnection;

public class EthTpConnectionImpl extends Autosar40Object implements EthTpConnection {
}
