// Stand-in for the AUTOSAR metamodel library: concrete class of SdgCaption.
package autosar40.genericstructure.generaltemplateclasses.specialdata.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgCaption;

public class SdgCaptionImpl extends Autosar40Object implements SdgCaption {
}
