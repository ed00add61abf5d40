// Stand-in for the AUTOSAR metamodel library: concrete class of ClientServerToSignalMapping.
package autosar40.system.datamapping.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.datamapping.ClientServerToSignalMapping;

public class ClientServerToSignalMappingImpl extends Autosar40Object implements ClientServerToSignalMapping {
}
