// Stand-in for the AUTOSAR metamodel library: concrete class of ISignal.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;

public class ISignalImpl extends Autosar40Object implements ISignal {
}
