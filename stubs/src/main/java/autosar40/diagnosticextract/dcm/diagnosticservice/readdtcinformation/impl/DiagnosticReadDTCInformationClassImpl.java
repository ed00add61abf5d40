// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticReadDTCInformationClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation.DiagnosticReadDTCInformationClass;

public class DiagnosticReadDTCInformationClassImpl extends Autosar40Object implements DiagnosticReadDTCInformationClass {
}
