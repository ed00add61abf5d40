// Stand-in for the AUTOSAR metamodel library: concrete class of CanClusterConditional.
package autosar40.system.fibex.fibex4can.cantopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4can.cantopology.CanClusterConditional;

public class CanClusterConditionalImpl extends Autosar40Object implements CanClusterConditional {
}
