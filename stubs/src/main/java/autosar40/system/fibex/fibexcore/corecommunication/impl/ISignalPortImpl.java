// Stand-in for the AUTOSAR metamodel library: concrete class of ISignalPort.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;

public class ISignalPortImpl extends Autosar40Object implements ISignalPort {
}
