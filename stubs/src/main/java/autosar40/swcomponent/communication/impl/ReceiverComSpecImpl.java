// Stand-in for the AUTOSAR metamodel library: concrete class of ReceiverComSpec.
package autosar40.swcomponent.communication.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.communication.ReceiverComSpec;

public class ReceiverComSpecImpl extends Autosar40Object implements ReceiverComSpec {
}
