// Stand-in for the AUTOSAR metamodel library: model type SenderRecRecordTypeMapping.
package autosar40.system.datamapping;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface SenderRecRecordTypeMapping extends ARObject {
    default EList<SenderRecRecordElementMapping> getRecordElementMappings() { return Feature.get(this, "recordElementMappings"); }
}
