// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticDataElement.
package autosar40.diagnosticextract.commondiagnostics.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataElement;

public class DiagnosticDataElementImpl extends Autosar40Object implements DiagnosticDataElement {
}
