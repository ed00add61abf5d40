// Stand-in for the AUTOSAR metamodel library: concrete class of SecuredIPdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu;

public class SecuredIPduImpl extends Autosar40Object implements SecuredIPdu {
}
