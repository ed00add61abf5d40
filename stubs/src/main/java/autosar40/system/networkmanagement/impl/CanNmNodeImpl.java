// Stand-in for the AUTOSAR metamodel library: concrete class of CanNmNode.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.CanNmNode;

public class CanNmNodeImpl extends Autosar40Object implements CanNmNode {
}
