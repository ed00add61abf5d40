// Stand-in for the AUTOSAR metamodel library: concrete class of MultiplexedIPdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.MultiplexedIPdu;

public class MultiplexedIPduImpl extends Autosar40Object implements MultiplexedIPdu {
}
