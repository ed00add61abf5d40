// Stand-in for the AUTOSAR metamodel library: concrete class of RModeGroupInAtomicSWCInstanceRef.
package autosar40.swcomponent.components.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.instancerefs.RModeGroupInAtomicSWCInstanceRef;

public class RModeGroupInAtomicSWCInstanceRefImpl extends Autosar40Object implements RModeGroupInAtomicSWCInstanceRef {
}
