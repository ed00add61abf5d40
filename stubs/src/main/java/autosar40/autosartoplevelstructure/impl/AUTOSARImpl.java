// Stand-in for the AUTOSAR metamodel library: concrete class of AUTOSAR.
package autosar40.autosartoplevelstructure.impl;

import autosar40.util.Autosar40Object;
import autosar40.autosartoplevelstructure.AUTOSAR;

public class AUTOSARImpl extends Autosar40Object implements AUTOSAR {
}
