// Stand-in for the AUTOSAR metamodel library: concrete class of MacMulticastGroup.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.MacMulticastGroup;

public class MacMulticastGroupImpl extends Autosar40Object implements MacMulticastGroup {
}
