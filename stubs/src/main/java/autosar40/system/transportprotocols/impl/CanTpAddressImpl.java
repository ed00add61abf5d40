// Stand-in for the AUTOSAR metamodel library: concrete class of CanTpAddress.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.CanTpAddress;

public class CanTpAddressImpl extends Autosar40Object implements CanTpAddress {
}
