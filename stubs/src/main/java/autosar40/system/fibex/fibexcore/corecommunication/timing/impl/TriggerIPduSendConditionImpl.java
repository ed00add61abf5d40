// Stand-in for the AUTOSAR metamodel library: concrete class of TriggerIPduSendCondition.
package autosar40.system.fibex.fibexcore.corecommunication.timing.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TriggerIPduSendCondition;

public class TriggerIPduSendConditionImpl extends Autosar40Object implements TriggerIPduSendCondition {
}
