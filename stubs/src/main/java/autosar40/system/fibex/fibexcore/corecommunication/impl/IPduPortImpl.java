// Stand-in for the AUTOSAR metamodel library: concrete class of IPduPort.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;

public class IPduPortImpl extends Autosar40Object implements IPduPort {
}
