// Stand-in for the AUTOSAR metamodel library: concrete class of NmPdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;

public class NmPduImpl extends Autosar40Object implements NmPdu {
}
