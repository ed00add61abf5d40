// Stand-in for the AUTOSAR metamodel library: concrete class of VariableDataPrototypeInSystemInstanceRef.
package autosar40.system.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;

public class VariableDataPrototypeInSystemInstanceRefImpl extends Autosar40Object implements VariableDataPrototypeInSystemInstanceRef {
}
