// Stand-in for the AUTOSAR metamodel library: concrete class of TcpTp.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TcpTp;

public class TcpTpImpl extends Autosar40Object implements TcpTp {
}
