// Stand-in for the AUTOSAR metamodel library: concrete class of LinMasterConditional.
package autosar40.system.fibex.fibex4lin.lintopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4lin.lintopology.LinMasterConditional;

public class LinMasterConditionalImpl extends Autosar40Object implements LinMasterConditional {
}
