// Stand-in for the AUTOSAR metamodel library: concrete class of LinTpNode.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.LinTpNode;

public class LinTpNodeImpl extends Autosar40Object implements LinTpNode {
}
