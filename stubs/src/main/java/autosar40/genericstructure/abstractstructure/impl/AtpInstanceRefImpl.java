// Stand-in for the AUTOSAR metamodel library: concrete class of AtpInstanceRef.
package autosar40.genericstructure.abstractstructure.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.abstractstructure.AtpInstanceRef;

public class AtpInstanceRefImpl extends Autosar40Object implements AtpInstanceRef {
}
