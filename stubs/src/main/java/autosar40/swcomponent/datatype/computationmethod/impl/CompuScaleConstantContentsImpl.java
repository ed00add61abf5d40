// Stand-in for the AUTOSAR metamodel library: concrete class of CompuScaleConstantContents.
package autosar40.swcomponent.datatype.computationmethod.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleConstantContents;

public class CompuScaleConstantContentsImpl extends Autosar40Object implements CompuScaleConstantContents {
}
