// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticSessionControlClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControlClass;

public class DiagnosticSessionControlClassImpl extends Autosar40Object implements DiagnosticSessionControlClass {
}
