// Stand-in for the AUTOSAR metamodel library: concrete class of J1939ClusterConditional.
package autosar40.system.fibex.fibex4can.cantopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4can.cantopology.J1939ClusterConditional;

public class J1939ClusterConditionalImpl extends Autosar40Object implements J1939ClusterConditional {
}
