// Stand-in for the AUTOSAR metamodel library: concrete class of SenderReceiverInterface.
package autosar40.swcomponent.portinterface.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;

public class SenderReceiverInterfaceImpl extends Autosar40Object implements SenderReceiverInterface {
}
