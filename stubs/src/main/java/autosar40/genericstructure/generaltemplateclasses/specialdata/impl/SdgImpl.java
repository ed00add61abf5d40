// Stand-in for the AUTOSAR metamodel library: concrete class of Sdg.
package autosar40.genericstructure.generaltemplateclasses.specialdata.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;

public class SdgImpl extends Autosar40Object implements Sdg {
}
