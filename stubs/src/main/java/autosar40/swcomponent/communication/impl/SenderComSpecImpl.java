// Stand-in for the AUTOSAR metamodel library: concrete class of SenderComSpec.
package autosar40.swcomponent.communication.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.communication.SenderComSpec;

public class SenderComSpecImpl extends Autosar40Object implements SenderComSpec {
}
