// Stand-in for the AUTOSAR metamodel library: concrete class of SenderRecRecordTypeMapping.
package autosar40.system.datamapping.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.datamapping.SenderRecRecordTypeMapping;

public class SenderRecRecordTypeMappingImpl extends Autosar40Object implements SenderRecRecordTypeMapping {
}
