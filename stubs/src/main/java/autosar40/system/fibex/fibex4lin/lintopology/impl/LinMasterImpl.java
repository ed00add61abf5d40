// Stand-in for the AUTOSAR metamodel library: concrete class of LinMaster.
package autosar40.system.fibex.fibex4lin.lintopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4lin.lintopology.LinMaster;

public class LinMasterImpl extends Autosar40Object implements LinMaster {
}
