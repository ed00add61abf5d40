// Stand-in for the AUTOSAR metamodel library: concrete class of ImplementationDataType.
package autosar40.commonstructure.implementationdatatypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;

public class ImplementationDataTypeImpl extends Autosar40Object implements ImplementationDataType {
}
