// Stand-in for the AUTOSAR metamodel library: concrete class of CompuScaleRationalFormula.
package autosar40.swcomponent.datatype.computationmethod.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula;

public class CompuScaleRationalFormulaImpl extends Autosar40Object implements CompuScaleRationalFormula {
}
