// Stand-in for the AUTOSAR metamodel library: concrete class of EndToEndProtectionISignalIPdu.
package autosar40.system.endtoendprotection.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;

public class EndToEndProtectionISignalIPduImpl extends Autosar40Object implements EndToEndProtectionISignalIPdu {
}
