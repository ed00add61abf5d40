// Stand-in for the AUTOSAR metamodel library: concrete class of ClientComSpec.
package autosar40.swcomponent.communication.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.communication.ClientComSpec;

public class ClientComSpecImpl extends Autosar40Object implements ClientComSpec {
}
