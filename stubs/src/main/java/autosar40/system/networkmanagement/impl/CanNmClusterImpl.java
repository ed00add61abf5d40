// Stand-in for the AUTOSAR metamodel library: concrete class of CanNmCluster.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.CanNmCluster;

public class CanNmClusterImpl extends Autosar40Object implements CanNmCluster {
}
