// Stand-in for the AUTOSAR metamodel library: concrete class of EndToEndProtectionSet.
package autosar40.swcomponent.endtoendprotection.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.endtoendprotection.EndToEndProtectionSet;

public class EndToEndProtectionSetImpl extends Autosar40Object implements EndToEndProtectionSet {
}
