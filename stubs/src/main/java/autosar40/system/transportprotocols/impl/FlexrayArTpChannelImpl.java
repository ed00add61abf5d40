// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayArTpChannel.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.FlexrayArTpChannel;

public class FlexrayArTpChannelImpl extends Autosar40Object implements FlexrayArTpChannel {
}
