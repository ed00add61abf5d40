// Stand-in for the AUTOSAR metamodel library: concrete class of NmEcu.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.NmEcu;

public class NmEcuImpl extends Autosar40Object implements NmEcu {
}
