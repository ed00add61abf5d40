// Stand-in for the AUTOSAR metamodel library: concrete class of CompuMethod.
package autosar40.swcomponent.datatype.computationmethod.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;

public class CompuMethodImpl extends Autosar40Object implements CompuMethod {
}
