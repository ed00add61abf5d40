// Stand-in for the AUTOSAR metamodel library: concrete class of TriggerInterface.
package autosar40.swcomponent.portinterface.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.portinterface.TriggerInterface;

public class TriggerInterfaceImpl extends Autosar40Object implements TriggerInterface {
}
