// Stand-in for the AUTOSAR metamodel library: concrete class of TriggerToSignalMapping.
package autosar40.system.datamapping.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.datamapping.TriggerToSignalMapping;

public class TriggerToSignalMappingImpl extends Autosar40Object implements TriggerToSignalMapping {
}
