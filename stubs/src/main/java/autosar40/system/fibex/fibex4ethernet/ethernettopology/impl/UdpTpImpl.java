// Stand-in for the AUTOSAR metamodel library: concrete class of UdpTp.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.UdpTp;

public class UdpTpImpl extends Autosar40Object implements UdpTp {
}
