// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayChannelName.
package autosar40.system.fibex.fibex4flexray.flexraytopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayChannelName;

public class FlexrayChannelNameImpl extends Autosar40Object implements FlexrayChannelName {
}
