// Stand-in for the AUTOSAR metamodel library: concrete class of RPortInCompositionInstanceRef.
package autosar40.swcomponent.composition.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;

public class RPortInCompositionInstanceRefImpl extends Autosar40Object implements RPortInCompositionInstanceRef {
}
