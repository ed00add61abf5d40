// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayNmCluster.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.FlexrayNmCluster;

public class FlexrayNmClusterImpl extends Autosar40Object implements FlexrayNmCluster {
}
