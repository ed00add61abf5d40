// Stand-in for the AUTOSAR metamodel library: concrete class of QueuedSenderComSpec.
package autosar40.swcomponent.communication.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.communication.QueuedSenderComSpec;

public class QueuedSenderComSpecImpl extends Autosar40Object implements QueuedSenderComSpec {
}
