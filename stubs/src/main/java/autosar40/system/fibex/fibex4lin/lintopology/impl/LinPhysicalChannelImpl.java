// Stand-in for the AUTOSAR metamodel library: concrete class of LinPhysicalChannel.
package autosar40.system.fibex.fibex4lin.lintopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4lin.lintopology.LinPhysicalChannel;

public class LinPhysicalChannelImpl extends Autosar40Object implements LinPhysicalChannel {
}
