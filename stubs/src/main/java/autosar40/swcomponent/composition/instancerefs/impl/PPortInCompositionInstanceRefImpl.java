// Stand-in for the AUTOSAR metamodel library: concrete class of PPortInCompositionInstanceRef.
package autosar40.swcomponent.composition.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;

public class PPortInCompositionInstanceRefImpl extends Autosar40Object implements PPortInCompositionInstanceRef {
}
