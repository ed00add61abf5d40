// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticContributionSet.
package autosar40.diagnosticextract.diagnosticcontribution.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticContributionSet;

public class DiagnosticContributionSetImpl extends Autosar40Object implements DiagnosticContributionSet {
}
