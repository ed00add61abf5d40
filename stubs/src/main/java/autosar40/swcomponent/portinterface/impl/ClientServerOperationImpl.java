// Stand-in for the AUTOSAR metamodel library: concrete class of ClientServerOperation.
package autosar40.swcomponent.portinterface.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.portinterface.ClientServerOperation;

public class ClientServerOperationImpl extends Autosar40Object implements ClientServerOperation {
}
