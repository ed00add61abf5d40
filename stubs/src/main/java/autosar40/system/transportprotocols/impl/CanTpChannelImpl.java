// Stand-in for the AUTOSAR metamodel library: concrete class of CanTpChannel.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.CanTpChannel;

public class CanTpChannelImpl extends Autosar40Object implements CanTpChannel {
}
