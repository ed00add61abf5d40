// Stand-in for the AUTOSAR metamodel library: concrete class of CanTpEcu.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.CanTpEcu;

public class CanTpEcuImpl extends Autosar40Object implements CanTpEcu {
}
