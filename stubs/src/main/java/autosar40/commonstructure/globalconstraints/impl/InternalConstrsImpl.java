// Stand-in for the AUTOSAR metamodel library: concrete class of InternalConstrs.
package autosar40.commonstructure.globalconstraints.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.globalconstraints.InternalConstrs;

public class InternalConstrsImpl extends Autosar40Object implements InternalConstrs {
}
