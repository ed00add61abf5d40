// Stand-in for the AUTOSAR metamodel library: concrete class of System.
package autosar40.system.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.System;

public class SystemImpl extends Autosar40Object implements System {
}
