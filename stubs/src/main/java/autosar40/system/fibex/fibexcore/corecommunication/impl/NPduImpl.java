// Stand-in for the AUTOSAR metamodel library: concrete class of NPdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;

public class NPduImpl extends Autosar40Object implements NPdu {
}
