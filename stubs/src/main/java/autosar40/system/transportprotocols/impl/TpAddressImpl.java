// Stand-in for the AUTOSAR metamodel library: concrete class of TpAddress.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.TpAddress;

public class TpAddressImpl extends Autosar40Object implements TpAddress {
}
