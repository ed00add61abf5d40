// Stand-in for the AUTOSAR metamodel library: concrete class of ClientServerInterface.
package autosar40.swcomponent.portinterface.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.portinterface.ClientServerInterface;

public class ClientServerInterfaceImpl extends Autosar40Object implements ClientServerInterface {
}
