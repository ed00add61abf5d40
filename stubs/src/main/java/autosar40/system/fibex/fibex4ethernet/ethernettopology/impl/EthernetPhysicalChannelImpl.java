// Stand-in for the AUTOSAR metamodel library: concrete class of EthernetPhysicalChannel.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;

public class EthernetPhysicalChannelImpl extends Autosar40Object implements EthernetPhysicalChannel {
}
