// Stand-in for the AUTOSAR metamodel library: concrete class of ROperationInAtomicSwcInstanceRef.
package autosar40.swcomponent.components.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.instancerefs.ROperationInAtomicSwcInstanceRef;

public class ROperationInAtomicSwcInstanceRefImpl extends Autosar40Object implements ROperationInAtomicSwcInstanceRef {
}
