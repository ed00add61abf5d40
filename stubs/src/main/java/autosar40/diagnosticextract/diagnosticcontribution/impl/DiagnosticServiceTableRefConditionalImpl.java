// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticServiceTableRefConditional.
package autosar40.diagnosticextract.diagnosticcontribution.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTableRefConditional;

public class DiagnosticServiceTableRefConditionalImpl extends Autosar40Object implements DiagnosticServiceTableRefConditional {
}
