// Stand-in for the AUTOSAR metamodel library: model type DiagnosticParameter.
package autosar40.diagnosticextract.commondiagnostics;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticParameter extends ARObject {
    default void setBitOffset(Long value) { Feature.set(this, "bitOffset", value); }
    default EList<DiagnosticDataElement> getDataElements() { return Feature.get(this, "dataElements"); }
}
