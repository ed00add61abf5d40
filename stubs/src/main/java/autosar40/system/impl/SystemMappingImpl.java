// Stand-in for the AUTOSAR metamodel library: concrete class of SystemMapping.
package autosar40.system.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.SystemMapping;

public class SystemMappingImpl extends Autosar40Object implements SystemMapping {
}
