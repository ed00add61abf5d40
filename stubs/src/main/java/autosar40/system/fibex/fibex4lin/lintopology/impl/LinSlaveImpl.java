// Stand-in for the AUTOSAR metamodel library: concrete class of LinSlave.
package autosar40.system.fibex.fibex4lin.lintopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4lin.lintopology.LinSlave;

public class LinSlaveImpl extends Autosar40Object implements LinSlave {
}
