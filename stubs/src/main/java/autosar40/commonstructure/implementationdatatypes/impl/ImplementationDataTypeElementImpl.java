// Stand-in for the AUTOSAR metamodel library: concrete class of ImplementationDataTypeElement.
package autosar40.commonstructure.implementationdatatypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;

public class ImplementationDataTypeElementImpl extends Autosar40Object implements ImplementationDataTypeElement {
}
