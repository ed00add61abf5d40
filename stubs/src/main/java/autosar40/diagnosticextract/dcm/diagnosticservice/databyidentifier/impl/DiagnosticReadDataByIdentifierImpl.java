// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticReadDataByIdentifier.
package autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticReadDataByIdentifier;

public class DiagnosticReadDataByIdentifierImpl extends Autosar40Object implements DiagnosticReadDataByIdentifier {
}
