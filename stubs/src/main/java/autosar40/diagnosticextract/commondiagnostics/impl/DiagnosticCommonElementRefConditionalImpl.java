// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticCommonElementRefConditional.
package autosar40.diagnosticextract.commondiagnostics.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElementRefConditional;

public class DiagnosticCommonElementRefConditionalImpl extends Autosar40Object implements DiagnosticCommonElementRefConditional {
}
