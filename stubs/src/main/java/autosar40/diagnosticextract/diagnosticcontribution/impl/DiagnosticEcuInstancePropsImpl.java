// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticEcuInstanceProps.
package autosar40.diagnosticextract.diagnosticcontribution.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticEcuInstanceProps;

public class DiagnosticEcuInstancePropsImpl extends Autosar40Object implements DiagnosticEcuInstanceProps {
}
