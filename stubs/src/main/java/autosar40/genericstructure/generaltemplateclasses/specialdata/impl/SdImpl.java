// Stand-in for the AUTOSAR metamodel library: concrete class of Sd.
package autosar40.genericstructure.generaltemplateclasses.specialdata.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;

public class SdImpl extends Autosar40Object implements Sd {
}
