// Stand-in for the AUTOSAR metamodel library: concrete class of CompuNominatorDenominator.
package autosar40.swcomponent.datatype.computationmethod.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.computationmethod.CompuNominatorDenominator;

public class CompuNominatorDenominatorImpl extends Autosar40Object implements CompuNominatorDenominator {
}
