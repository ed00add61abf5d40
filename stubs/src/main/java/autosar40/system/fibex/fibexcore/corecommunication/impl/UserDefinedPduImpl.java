// Stand-in for the AUTOSAR metamodel library: concrete class of UserDefinedPdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.UserDefinedPdu;

public class UserDefinedPduImpl extends Autosar40Object implements UserDefinedPdu {
}
