// Stand-in for the AUTOSAR metamodel library: concrete class of SenderRecArrayElementMapping.
package autosar40.system.datamapping.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.datamapping.SenderRecArrayElementMapping;

public class SenderRecArrayElementMappingImpl extends Autosar40Object implements SenderRecArrayElementMapping {
}
