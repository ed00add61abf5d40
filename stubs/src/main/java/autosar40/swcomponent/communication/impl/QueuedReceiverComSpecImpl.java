// Stand-in for the AUTOSAR metamodel library: concrete class of QueuedReceiverComSpec.
package autosar40.swcomponent.communication.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.communication.QueuedReceiverComSpec;

public class QueuedReceiverComSpecImpl extends Autosar40Object implements QueuedReceiverComSpec {
}
