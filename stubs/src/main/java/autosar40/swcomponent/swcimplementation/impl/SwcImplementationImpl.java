// Stand-in for the AUTOSAR metamodel library: concrete class of SwcImplementation.
package autosar40.swcomponent.swcimplementation.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcimplementation.SwcImplementation;

public class SwcImplementationImpl extends Autosar40Object implements SwcImplementation {
}
