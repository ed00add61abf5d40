// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayCluster.
package autosar40.system.fibex.fibex4flexray.flexraytopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCluster;

public class FlexrayClusterImpl extends Autosar40Object implements FlexrayCluster {
}
