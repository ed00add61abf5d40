// Stand-in for the AUTOSAR metamodel library: concrete class of EndToEndProtectionVariablePrototype.
package autosar40.swcomponent.endtoendprotection.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.endtoendprotection.EndToEndProtectionVariablePrototype;

public class EndToEndProtectionVariablePrototypeImpl extends Autosar40Object implements EndToEndProtectionVariablePrototype {
}
