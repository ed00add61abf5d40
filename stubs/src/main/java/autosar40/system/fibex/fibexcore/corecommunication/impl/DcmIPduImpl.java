// Stand-in for the AUTOSAR metamodel library: concrete class of DcmIPdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.DcmIPdu;

public class DcmIPduImpl extends Autosar40Object implements DcmIPdu {
}
