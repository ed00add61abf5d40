// Stand-in for the AUTOSAR metamodel library: concrete class of ApplicationRecordDataType.
package autosar40.swcomponent.datatype.datatypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.datatypes.ApplicationRecordDataType;

public class ApplicationRecordDataTypeImpl extends Autosar40Object implements ApplicationRecordDataType {
}
