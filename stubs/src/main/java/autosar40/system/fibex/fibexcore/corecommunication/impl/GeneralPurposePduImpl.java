// Stand-in for the AUTOSAR metamodel library: concrete class of GeneralPurposePdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposePdu;

public class GeneralPurposePduImpl extends Autosar40Object implements GeneralPurposePdu {
}
