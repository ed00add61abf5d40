// Stand-in for the AUTOSAR metamodel library: concrete class of J1939TpNode.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.J1939TpNode;

public class J1939TpNodeImpl extends Autosar40Object implements J1939TpNode {
}
