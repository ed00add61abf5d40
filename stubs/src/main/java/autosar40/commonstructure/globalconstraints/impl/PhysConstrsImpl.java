// Stand-in for the AUTOSAR metamodel library: concrete class of PhysConstrs.
package autosar40.commonstructure.globalconstraints.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.globalconstraints.PhysConstrs;

public class PhysConstrsImpl extends Autosar40Object implements PhysConstrs {
}
