// Stand-in for the AUTOSAR metamodel library: concrete class of LinCluster.
package autosar40.system.fibex.fibex4lin.lintopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4lin.lintopology.LinCluster;

public class LinClusterImpl extends Autosar40Object implements LinCluster {
}
