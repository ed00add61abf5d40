// Stand-in for the AUTOSAR metamodel library: concrete class of GeneralPurposeIPdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposeIPdu;

public class GeneralPurposeIPduImpl extends Autosar40Object implements GeneralPurposeIPdu {
}
