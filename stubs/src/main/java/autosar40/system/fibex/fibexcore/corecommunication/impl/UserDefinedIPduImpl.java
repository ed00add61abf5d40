// Stand-in for the AUTOSAR metamodel library: concrete class of UserDefinedIPdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.UserDefinedIPdu;

public class UserDefinedIPduImpl extends Autosar40Object implements UserDefinedIPdu {
}
