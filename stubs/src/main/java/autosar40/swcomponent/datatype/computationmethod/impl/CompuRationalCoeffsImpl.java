// Stand-in for the AUTOSAR metamodel library: concrete class of CompuRationalCoeffs.
package autosar40.swcomponent.datatype.computationmethod.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.computationmethod.CompuRationalCoeffs;

public class CompuRationalCoeffsImpl extends Autosar40Object implements CompuRationalCoeffs {
}
