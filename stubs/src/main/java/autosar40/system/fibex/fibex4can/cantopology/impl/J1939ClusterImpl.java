// Stand-in for the AUTOSAR metamodel library: concrete class of J1939Cluster.
package autosar40.system.fibex.fibex4can.cantopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4can.cantopology.J1939Cluster;

public class J1939ClusterImpl extends Autosar40Object implements J1939Cluster {
}
