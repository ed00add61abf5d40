// Stand-in for the AUTOSAR metamodel library: concrete class of IPduMapping.
package autosar40.system.fibex.fibex4multiplatform.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4multiplatform.IPduMapping;

public class IPduMappingImpl extends Autosar40Object implements IPduMapping {
}
