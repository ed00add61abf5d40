// Stand-in for the AUTOSAR metamodel library: concrete class of OperationInSystemInstanceRef.
package autosar40.system.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.instancerefs.OperationInSystemInstanceRef;

public class OperationInSystemInstanceRefImpl extends Autosar40Object implements OperationInSystemInstanceRef {
}
