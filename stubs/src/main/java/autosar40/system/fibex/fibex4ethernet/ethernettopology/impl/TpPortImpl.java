// Stand-in for the AUTOSAR metamodel library: concrete class of TpPort.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TpPort;

public class TpPortImpl extends Autosar40Object implements TpPort {
}
