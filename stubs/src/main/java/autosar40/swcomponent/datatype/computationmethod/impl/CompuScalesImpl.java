// Stand-in for the AUTOSAR metamodel library: concrete class of CompuScales.
package autosar40.swcomponent.datatype.computationmethod.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.computationmethod.CompuScales;

public class CompuScalesImpl extends Autosar40Object implements CompuScales {
}
