// Stand-in for the AUTOSAR metamodel library: concrete class of Implementation.
package autosar40.commonstructure.implementation.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.implementation.Implementation;

public class ImplementationImpl extends Autosar40Object implements Implementation {
}
