// Stand-in for the AUTOSAR metamodel library: concrete class of DoIpLogicAddress.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.DoIpLogicAddress;

public class DoIpLogicAddressImpl extends Autosar40Object implements DoIpLogicAddress {
}
