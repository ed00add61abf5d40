// Stand-in for the AUTOSAR metamodel library: concrete class of CanCluster.
package autosar40.system.fibex.fibex4can.cantopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4can.cantopology.CanCluster;

public class CanClusterImpl extends Autosar40Object implements CanCluster {
}
