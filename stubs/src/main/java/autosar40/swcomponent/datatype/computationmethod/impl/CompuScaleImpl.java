// Stand-in for the AUTOSAR metamodel library: concrete class of CompuScale.
package autosar40.swcomponent.datatype.computationmethod.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;

public class CompuScaleImpl extends Autosar40Object implements CompuScale {
}
