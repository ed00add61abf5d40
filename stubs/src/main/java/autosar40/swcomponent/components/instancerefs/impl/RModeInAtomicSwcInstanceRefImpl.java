// Stand-in for the AUTOSAR metamodel library: concrete class of RModeInAtomicSwcInstanceRef.
package autosar40.swcomponent.components.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.instancerefs.RModeInAtomicSwcInstanceRef;

public class RModeInAtomicSwcInstanceRefImpl extends Autosar40Object implements RModeInAtomicSwcInstanceRef {
}
