// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticWriteDataByIdentifier.
package autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticWriteDataByIdentifier;

public class DiagnosticWriteDataByIdentifierImpl extends Autosar40Object implements DiagnosticWriteDataByIdentifier {
}
