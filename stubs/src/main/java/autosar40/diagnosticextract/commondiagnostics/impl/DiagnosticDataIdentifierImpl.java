// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticDataIdentifier.
package autosar40.diagnosticextract.commondiagnostics.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataIdentifier;

public class DiagnosticDataIdentifierImpl extends Autosar40Object implements DiagnosticDataIdentifier {
}
