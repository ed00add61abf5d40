// Stand-in for the AUTOSAR metamodel library: concrete class of ISignalGroup.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;

public class ISignalGroupImpl extends Autosar40Object implements ISignalGroup {
}
