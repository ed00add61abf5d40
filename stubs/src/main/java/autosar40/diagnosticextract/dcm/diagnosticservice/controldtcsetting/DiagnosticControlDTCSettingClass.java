// Stand-in for the AUTOSAR metamodel library: model type DiagnosticControlDTCSettingClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.controldtcsetting;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;

public interface DiagnosticControlDTCSettingClass extends DiagnosticServiceClass {
}
