// Stand-in for the AUTOSAR metamodel library: concrete class of SwcToImplMapping.
package autosar40.system.swmapping.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.swmapping.SwcToImplMapping;

public class SwcToImplMappingImpl extends Autosar40Object implements SwcToImplMapping {
}
