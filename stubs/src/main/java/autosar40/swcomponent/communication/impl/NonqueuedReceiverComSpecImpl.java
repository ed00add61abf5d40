// Stand-in for the AUTOSAR metamodel library: concrete class of NonqueuedReceiverComSpec.
package autosar40.swcomponent.communication.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.communication.NonqueuedReceiverComSpec;

public class NonqueuedReceiverComSpecImpl extends Autosar40Object implements NonqueuedReceiverComSpec {
}
