// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticServiceTable.
package autosar40.diagnosticextract.diagnosticcontribution.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTable;

public class DiagnosticServiceTableImpl extends Autosar40Object implements DiagnosticServiceTable {
}
