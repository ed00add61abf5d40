// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticAbstractDataIdentifier.
package autosar40.diagnosticextract.commondiagnostics.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticAbstractDataIdentifier;

public class DiagnosticAbstractDataIdentifierImpl extends Autosar40Object implements DiagnosticAbstractDataIdentifier {
}
