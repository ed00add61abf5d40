// Stand-in for the AUTOSAR metamodel library: model type DiagnosticComControlClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.communicationcontrol;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;

public interface DiagnosticComControlClass extends DiagnosticServiceClass {
}
