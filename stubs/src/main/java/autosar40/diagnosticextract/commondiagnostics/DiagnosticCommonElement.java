// Stand-in for the AUTOSAR metamodel library: model type DiagnosticCommonElement.
package autosar40.diagnosticextract.commondiagnostics;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;

public interface DiagnosticCommonElement extends PackageableElement {
}
