// Stand-in for the AUTOSAR metamodel library: concrete class of ServerComSpec.
package autosar40.swcomponent.communication.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.communication.ServerComSpec;

public class ServerComSpecImpl extends Autosar40Object implements ServerComSpec {
}
