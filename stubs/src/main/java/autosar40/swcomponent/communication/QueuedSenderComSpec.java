// Stand-in for the AUTOSAR metamodel library: model type QueuedSenderComSpec.
package autosar40.swcomponent.communication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface QueuedSenderComSpec extends ARObject {
}
