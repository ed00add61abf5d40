// Stand-in for the AUTOSAR metamodel library: concrete class of SenderReceiverToSignalMapping.
package autosar40.system.datamapping.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;

public class SenderReceiverToSignalMappingImpl extends Autosar40Object implements SenderReceiverToSignalMapping {
}
