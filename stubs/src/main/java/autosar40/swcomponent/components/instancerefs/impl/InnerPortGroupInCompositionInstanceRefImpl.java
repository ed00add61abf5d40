// Stand-in for the AUTOSAR metamodel library: concrete class of InnerPortGroupInCompositionInstanceRef.
package autosar40.swcomponent.components.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.instancerefs.InnerPortGroupInCompositionInstanceRef;

public class InnerPortGroupInCompositionInstanceRefImpl extends Autosar40Object implements InnerPortGroupInCompositionInstanceRef {
}
