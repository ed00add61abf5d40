// Stand-in for the AUTOSAR metamodel library: concrete class of SystemSignal.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;

public class SystemSignalImpl extends Autosar40Object implements SystemSignal {
}
