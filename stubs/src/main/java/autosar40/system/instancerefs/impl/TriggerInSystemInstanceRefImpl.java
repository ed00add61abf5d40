// Stand-in for the AUTOSAR metamodel library: concrete class of TriggerInSystemInstanceRef.
package autosar40.system.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.instancerefs.TriggerInSystemInstanceRef;

public class TriggerInSystemInstanceRefImpl extends Autosar40Object implements TriggerInSystemInstanceRef {
}
