// Stand-in for the AUTOSAR metamodel library: concrete class of ISignalTriggering.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;

public class ISignalTriggeringImpl extends Autosar40Object implements ISignalTriggering {
}
