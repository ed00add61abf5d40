// Stand-in for the AUTOSAR metamodel library: concrete class of NvDataInterface.
package autosar40.swcomponent.portinterface.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.portinterface.NvDataInterface;

public class NvDataInterfaceImpl extends Autosar40Object implements NvDataInterface {
}
