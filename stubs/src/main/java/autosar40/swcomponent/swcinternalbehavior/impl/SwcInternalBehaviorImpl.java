// Stand-in for the AUTOSAR metamodel library: concrete class of SwcInternalBehavior.
package autosar40.swcomponent.swcinternalbehavior.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;

public class SwcInternalBehaviorImpl extends Autosar40Object implements SwcInternalBehavior {
}
