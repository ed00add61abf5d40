// Stand-in for the AUTOSAR metamodel library: concrete class of NmClusterCoupling.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.NmClusterCoupling;

public class NmClusterCouplingImpl extends Autosar40Object implements NmClusterCoupling {
}
