// Stand-in for the AUTOSAR metamodel library: concrete class of ISignalTriggeringRefConditional.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;

public class ISignalTriggeringRefConditionalImpl extends Autosar40Object implements ISignalTriggeringRefConditional {
}
