// Stand-in for the AUTOSAR metamodel library: concrete class of ISignalIPduGroup.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;

public class ISignalIPduGroupImpl extends Autosar40Object implements ISignalIPduGroup {
}
