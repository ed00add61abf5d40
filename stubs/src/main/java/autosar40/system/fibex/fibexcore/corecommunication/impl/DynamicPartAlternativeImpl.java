// Stand-in for the AUTOSAR metamodel library: concrete class of DynamicPartAlternative.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPartAlternative;

public class DynamicPartAlternativeImpl extends Autosar40Object implements DynamicPartAlternative {
}
