// Stand-in for the AUTOSAR metamodel library: concrete class of SwcToEcuMapping.
package autosar40.system.swmapping.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.swmapping.SwcToEcuMapping;

public class SwcToEcuMappingImpl extends Autosar40Object implements SwcToEcuMapping {
}
