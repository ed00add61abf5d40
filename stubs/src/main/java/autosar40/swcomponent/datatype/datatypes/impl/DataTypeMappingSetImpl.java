// Stand-in for the AUTOSAR metamodel library: concrete class of DataTypeMappingSet.
package autosar40.swcomponent.datatype.datatypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.datatypes.DataTypeMappingSet;

public class DataTypeMappingSetImpl extends Autosar40Object implements DataTypeMappingSet {
}
