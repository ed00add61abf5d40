// Stand-in for the AUTOSAR metamodel library: concrete class of SdgContents.
package autosar40.genericstructure.generaltemplateclasses.specialdata.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgContents;

public class SdgContentsImpl extends Autosar40Object implements SdgContents {
}
