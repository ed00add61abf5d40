// Stand-in for the AUTOSAR metamodel library: concrete class of ComponentInSystemInstanceRef.
package autosar40.system.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.instancerefs.ComponentInSystemInstanceRef;

public class ComponentInSystemInstanceRefImpl extends Autosar40Object implements ComponentInSystemInstanceRef {
}
