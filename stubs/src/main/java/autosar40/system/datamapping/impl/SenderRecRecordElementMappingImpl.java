// Stand-in for the AUTOSAR metamodel library: concrete class of SenderRecRecordElementMapping.
package autosar40.system.datamapping.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.datamapping.SenderRecRecordElementMapping;

public class SenderRecRecordElementMappingImpl extends Autosar40Object implements SenderRecRecordElementMapping {
}
