// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticReadDTCInformation.
package autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation.DiagnosticReadDTCInformation;

public class DiagnosticReadDTCInformationImpl extends Autosar40Object implements DiagnosticReadDTCInformation {
}
