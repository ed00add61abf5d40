// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticParameter.
package autosar40.diagnosticextract.commondiagnostics.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticParameter;

public class DiagnosticParameterImpl extends Autosar40Object implements DiagnosticParameter {
}
