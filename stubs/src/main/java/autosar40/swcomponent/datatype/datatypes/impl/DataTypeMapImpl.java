// Stand-in for the AUTOSAR metamodel library: concrete class of DataTypeMap.
package autosar40.swcomponent.datatype.datatypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.datatypes.DataTypeMap;

public class DataTypeMapImpl extends Autosar40Object implements DataTypeMap {
}
