// Stand-in for the AUTOSAR metamodel library: concrete class of SystemSignalGroup.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;

public class SystemSignalGroupImpl extends Autosar40Object implements SystemSignalGroup {
}
