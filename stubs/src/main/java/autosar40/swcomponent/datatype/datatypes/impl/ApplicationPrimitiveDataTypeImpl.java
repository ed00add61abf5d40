// Stand-in for the AUTOSAR metamodel library: concrete class of ApplicationPrimitiveDataType.
package autosar40.swcomponent.datatype.datatypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.datatypes.ApplicationPrimitiveDataType;

public class ApplicationPrimitiveDataTypeImpl extends Autosar40Object implements ApplicationPrimitiveDataType {
}
