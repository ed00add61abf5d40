// Stand-in for the AUTOSAR metamodel library: concrete class of PduTriggering.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;

public class PduTriggeringImpl extends Autosar40Object implements PduTriggering {
}
