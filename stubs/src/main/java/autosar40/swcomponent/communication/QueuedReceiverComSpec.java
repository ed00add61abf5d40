// Stand-in for the AUTOSAR metamodel library: model type QueuedReceiverComSpec.
package autosar40.swcomponent.communication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface QueuedReceiverComSpec extends ARObject {
}
