// Stand-in for the AUTOSAR metamodel library: concrete class of ISignalIPdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;

public class ISignalIPduImpl extends Autosar40Object implements ISignalIPdu {
}
