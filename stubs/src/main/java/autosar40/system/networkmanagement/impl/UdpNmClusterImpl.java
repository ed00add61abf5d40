// Stand-in for the AUTOSAR metamodel library: concrete class of UdpNmCluster.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.UdpNmCluster;

public class UdpNmClusterImpl extends Autosar40Object implements UdpNmCluster {
}
