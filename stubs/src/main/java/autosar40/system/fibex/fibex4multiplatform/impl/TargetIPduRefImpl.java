// Stand-in for the AUTOSAR metamodel library: concrete class of TargetIPduRef.
package autosar40.system.fibex.fibex4multiplatform.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4multiplatform.TargetIPduRef;

public class TargetIPduRefImpl extends Autosar40Object implements TargetIPduRef {
}
