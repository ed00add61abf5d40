// Stand-in for the AUTOSAR metamodel library: concrete class of PncMapping.
package autosar40.system.pncmapping.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.pncmapping.PncMapping;

public class PncMappingImpl extends Autosar40Object implements PncMapping {
}
