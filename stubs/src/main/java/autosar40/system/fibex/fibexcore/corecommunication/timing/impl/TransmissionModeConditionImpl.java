// Stand-in for the AUTOSAR metamodel library: concrete class of TransmissionModeCondition.
package autosar40.system.fibex.fibexcore.corecommunication.timing.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeCondition;

public class TransmissionModeConditionImpl extends Autosar40Object implements TransmissionModeCondition {
}
