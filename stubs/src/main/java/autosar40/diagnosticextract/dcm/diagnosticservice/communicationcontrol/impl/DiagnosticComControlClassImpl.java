// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticComControlClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.communicationcontrol.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.communicationcontrol.DiagnosticComControlClass;

public class DiagnosticComControlClassImpl extends Autosar40Object implements DiagnosticComControlClass {
}
