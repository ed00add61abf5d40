// Stand-in for the AUTOSAR metamodel library: model type TriggerIPduSendCondition.
package autosar40.system.fibex.fibexcore.corecommunication.timing;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface TriggerIPduSendCondition extends ARObject {
}
