// Stand-in for the AUTOSAR metamodel library: concrete class of Compu.
package autosar40.swcomponent.datatype.computationmethod.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.computationmethod.Compu;

public class CompuImpl extends Autosar40Object implements Compu {
}
