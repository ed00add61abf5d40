// Stand-in for the AUTOSAR metamodel library: concrete class of LinClusterConditional.
package autosar40.system.fibex.fibex4lin.lintopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4lin.lintopology.LinClusterConditional;

public class LinClusterConditionalImpl extends Autosar40Object implements LinClusterConditional {
}
