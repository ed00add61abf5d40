// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticSessionControl.
package autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControl;

public class DiagnosticSessionControlImpl extends Autosar40Object implements DiagnosticSessionControl {
}
