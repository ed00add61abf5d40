// Stand-in for the AUTOSAR metamodel library: model type DiagnosticDataIdentifier.
package autosar40.diagnosticextract.commondiagnostics;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticDataIdentifier extends DiagnosticAbstractDataIdentifier {
    default EList<DiagnosticParameter> getDataElements() { return Feature.get(this, "dataElements"); }
}
