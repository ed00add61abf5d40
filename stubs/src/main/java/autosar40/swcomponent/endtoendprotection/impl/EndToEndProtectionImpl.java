// Stand-in for the AUTOSAR metamodel library: concrete class of EndToEndProtection.
package autosar40.swcomponent.endtoendprotection.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.endtoendprotection.EndToEndProtection;

public class EndToEndProtectionImpl extends Autosar40Object implements EndToEndProtection {
}
