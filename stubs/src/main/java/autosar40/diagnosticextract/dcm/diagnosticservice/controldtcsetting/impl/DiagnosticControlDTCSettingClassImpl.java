// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticControlDTCSettingClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.controldtcsetting.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.controldtcsetting.DiagnosticControlDTCSettingClass;

public class DiagnosticControlDTCSettingClassImpl extends Autosar40Object implements DiagnosticControlDTCSettingClass {
}
