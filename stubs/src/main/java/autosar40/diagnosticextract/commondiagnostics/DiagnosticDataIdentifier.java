// Stand-in for the AUTOSAR metamodel library: model type DiagnosticDataIdentifier.
package autosar40.diagnosticextract.commondiagnostics;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticDataIdentifier extends DiagnosticCommonElement, PackageableElement {
    default EList<DiagnosticParameter> getDataElements() { return Feature.get(this, "dataElements"); }
}
