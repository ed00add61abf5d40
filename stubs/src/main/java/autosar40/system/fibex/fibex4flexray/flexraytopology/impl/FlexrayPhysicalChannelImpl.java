// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayPhysicalChannel.
package autosar40.system.fibex.fibex4flexray.flexraytopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayPhysicalChannel;

public class FlexrayPhysicalChannelImpl extends Autosar40Object implements FlexrayPhysicalChannel {
}
