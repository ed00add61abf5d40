// Stand-in for the AUTOSAR metamodel library: concrete class of RVariableInAtomicSwcInstanceRef.
package autosar40.swcomponent.components.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.instancerefs.RVariableInAtomicSwcInstanceRef;

public class RVariableInAtomicSwcInstanceRefImpl extends Autosar40Object implements RVariableInAtomicSwcInstanceRef {
}
