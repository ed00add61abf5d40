// Stand-in for the AUTOSAR metamodel library: concrete class of PduTriggeringRefConditional.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;

public class PduTriggeringRefConditionalImpl extends Autosar40Object implements PduTriggeringRefConditional {
}
