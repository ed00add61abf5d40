// Stand-in for the AUTOSAR metamodel library: concrete class of ArrayValueSpecification.
package autosar40.commonstructure.constants.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.constants.ArrayValueSpecification;

public class ArrayValueSpecificationImpl extends Autosar40Object implements ArrayValueSpecification {
}
