// Stand-in for the AUTOSAR metamodel library: concrete class of J1939DcmIPdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.J1939DcmIPdu;

public class J1939DcmIPduImpl extends Autosar40Object implements J1939DcmIPdu {
}
