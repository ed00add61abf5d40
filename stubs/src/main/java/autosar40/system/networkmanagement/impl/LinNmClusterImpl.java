// Stand-in for the AUTOSAR metamodel library: concrete class of LinNmCluster.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.LinNmCluster;

public class LinNmClusterImpl extends Autosar40Object implements LinNmCluster {
}
