// Stand-in for the AUTOSAR metamodel library: concrete class of SoAdRoutingGroup.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;

public class SoAdRoutingGroupImpl extends Autosar40Object implements SoAdRoutingGroup {
}
