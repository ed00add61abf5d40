// Stand-in for the AUTOSAR metamodel library: concrete class of ModeSwitchInterface.
package autosar40.swcomponent.portinterface.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.portinterface.ModeSwitchInterface;

public class ModeSwitchInterfaceImpl extends Autosar40Object implements ModeSwitchInterface {
}
