// Stand-in for the AUTOSAR metamodel library: concrete class of AbstractImplementationDataType.
package autosar40.commonstructure.implementationdatatypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.implementationdatatypes.AbstractImplementationDataType;

public class AbstractImplementationDataTypeImpl extends Autosar40Object implements AbstractImplementationDataType {
}
