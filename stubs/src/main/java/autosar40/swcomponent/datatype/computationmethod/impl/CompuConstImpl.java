// Stand-in for the AUTOSAR metamodel library: concrete class of CompuConst.
package autosar40.swcomponent.datatype.computationmethod.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.computationmethod.CompuConst;

public class CompuConstImpl extends Autosar40Object implements CompuConst {
}
