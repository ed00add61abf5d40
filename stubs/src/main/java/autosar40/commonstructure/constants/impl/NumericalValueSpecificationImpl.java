// Stand-in for the AUTOSAR metamodel library: concrete class of NumericalValueSpecification.
package autosar40.commonstructure.constants.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.constants.NumericalValueSpecification;

public class NumericalValueSpecificationImpl extends Autosar40Object implements NumericalValueSpecification {
}
