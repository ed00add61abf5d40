// Stand-in for the AUTOSAR metamodel library: concrete class of EthernetCluster.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;

public class EthernetClusterImpl extends Autosar40Object implements EthernetCluster {
}
