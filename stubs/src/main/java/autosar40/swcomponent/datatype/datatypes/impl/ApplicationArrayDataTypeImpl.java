// Stand-in for the AUTOSAR metamodel library: concrete class of ApplicationArrayDataType.
package autosar40.swcomponent.datatype.datatypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;

public class ApplicationArrayDataTypeImpl extends Autosar40Object implements ApplicationArrayDataType {
}
