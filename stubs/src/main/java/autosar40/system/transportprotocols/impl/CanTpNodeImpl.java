// Stand-in for the AUTOSAR metamodel library: concrete class of CanTpNode.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.CanTpNode;

public class CanTpNodeImpl extends Autosar40Object implements CanTpNode {
}
