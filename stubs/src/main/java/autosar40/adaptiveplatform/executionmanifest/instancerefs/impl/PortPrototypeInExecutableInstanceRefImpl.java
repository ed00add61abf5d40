// Stand-in for the AUTOSAR metamodel library: concrete class of PortPrototypeInExecutableInstanceRef.
package autosar40.adaptiveplatform.executionmanifest.instancerefs.impl;

import autosar40.util.Autosar40Object;
import autosar40.adaptiveplatform.executionmanifest.instancerefs.PortPrototypeInExecutableInstanceRef;

public class PortPrototypeInExecutableInstanceRefImpl extends Autosar40Object implements PortPrototypeInExecutableInstanceRef {
}
