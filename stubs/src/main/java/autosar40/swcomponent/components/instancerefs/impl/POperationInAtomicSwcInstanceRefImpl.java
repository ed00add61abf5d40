// Stand-in for the AUTOSAR metamodel library: concrete class of POperationInAtomicSwcInstanceRef.
package autosar40.swcomponent.components.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.instancerefs.POperationInAtomicSwcInstanceRef;

public class POperationInAtomicSwcInstanceRefImpl extends Autosar40Object implements POperationInAtomicSwcInstanceRef {
}
