// Stand-in for the AUTOSAR metamodel library: concrete class of PModeGroupInAtomicSwcInstanceRef.
package autosar40.swcomponent.components.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.instancerefs.PModeGroupInAtomicSwcInstanceRef;

public class PModeGroupInAtomicSwcInstanceRefImpl extends Autosar40Object implements PModeGroupInAtomicSwcInstanceRef {
}
