// Stand-in for the AUTOSAR metamodel library: concrete class of UdpNmNode.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.UdpNmNode;

public class UdpNmNodeImpl extends Autosar40Object implements UdpNmNode {
}
