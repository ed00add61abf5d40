// Stand-in for the AUTOSAR metamodel library: concrete class of SocketAddress.
package autosar40.system.fibex.fibex4ethernet.serviceinstances.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;

public class SocketAddressImpl extends Autosar40Object implements SocketAddress {
}
