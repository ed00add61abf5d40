// Stand-in for the AUTOSAR metamodel library: concrete class of SwValueCont.
package autosar40.commonstructure.calibrationvalue.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.calibrationvalue.SwValueCont;

public class SwValueContImpl extends Autosar40Object implements SwValueCont {
}
