// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayNmNode.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.FlexrayNmNode;

public class FlexrayNmNodeImpl extends Autosar40Object implements FlexrayNmNode {
}
