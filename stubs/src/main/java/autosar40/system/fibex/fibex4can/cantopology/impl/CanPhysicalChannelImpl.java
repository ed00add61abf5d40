// Stand-in for the AUTOSAR metamodel library: concrete class of CanPhysicalChannel.
package autosar40.system.fibex.fibex4can.cantopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4can.cantopology.CanPhysicalChannel;

public class CanPhysicalChannelImpl extends Autosar40Object implements CanPhysicalChannel {
}
