// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayArTpNode.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.FlexrayArTpNode;

public class FlexrayArTpNodeImpl extends Autosar40Object implements FlexrayArTpNode {
}
