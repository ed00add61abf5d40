// Stand-in for the AUTOSAR metamodel library: concrete class of ConstantSpecification.
package autosar40.commonstructure.constants.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.constants.ConstantSpecification;

public class ConstantSpecificationImpl extends Autosar40Object implements ConstantSpecification {
}
