// Stand-in for the AUTOSAR metamodel library: concrete class of SenderReceiverToSignalGroupMapping.
package autosar40.system.datamapping.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;

public class SenderReceiverToSignalGroupMappingImpl extends Autosar40Object implements SenderReceiverToSignalGroupMapping {
}
