// Stand-in for the AUTOSAR metamodel library: concrete class of CanNmClusterCoupling.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.CanNmClusterCoupling;

public class CanNmClusterCouplingImpl extends Autosar40Object implements CanNmClusterCoupling {
}
