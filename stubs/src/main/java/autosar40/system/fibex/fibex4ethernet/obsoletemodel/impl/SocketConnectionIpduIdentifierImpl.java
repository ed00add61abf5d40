// Stand-in for the AUTOSAR metamodel library: concrete class of SocketConnectionIpduIdentifier.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;

public class SocketConnectionIpduIdentifierImpl extends Autosar40Object implements SocketConnectionIpduIdentifier {
}
