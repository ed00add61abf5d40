// Stand-in for the AUTOSAR metamodel library: concrete class of SwAddrMethod.
package autosar40.commonstructure.auxillaryobjects.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.auxillaryobjects.SwAddrMethod;

public class SwAddrMethodImpl extends Autosar40Object implements SwAddrMethod {
}
