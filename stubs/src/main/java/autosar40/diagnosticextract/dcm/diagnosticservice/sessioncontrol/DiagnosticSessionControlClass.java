// Stand-in for the AUTOSAR metamodel library: model type DiagnosticSessionControlClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;

public interface DiagnosticSessionControlClass extends DiagnosticServiceClass {
}
