// Stand-in for the AUTOSAR metamodel library: concrete class of NonqueuedSenderComSpec.
package autosar40.swcomponent.communication.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.communication.NonqueuedSenderComSpec;

public class NonqueuedSenderComSpecImpl extends Autosar40Object implements NonqueuedSenderComSpec {
}
