// Stand-in for the AUTOSAR metamodel library: concrete class of VariableDataPrototype.
package autosar40.swcomponent.datatype.dataprototypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;

public class VariableDataPrototypeImpl extends Autosar40Object implements VariableDataPrototype {
}
