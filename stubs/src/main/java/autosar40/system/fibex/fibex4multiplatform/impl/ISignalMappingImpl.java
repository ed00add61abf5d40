// Stand-in for the AUTOSAR metamodel library: concrete class of ISignalMapping.
package autosar40.system.fibex.fibex4multiplatform.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4multiplatform.ISignalMapping;

public class ISignalMappingImpl extends Autosar40Object implements ISignalMapping {
}
