// Stand-in for the AUTOSAR metamodel library: concrete class of SwBaseType.
package autosar40.commonstructure.basetypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.basetypes.SwBaseType;

public class SwBaseTypeImpl extends Autosar40Object implements SwBaseType {
}
