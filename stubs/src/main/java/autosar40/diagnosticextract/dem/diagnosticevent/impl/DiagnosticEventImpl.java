// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticEvent.
package autosar40.diagnosticextract.dem.diagnosticevent.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dem.diagnosticevent.DiagnosticEvent;

public class DiagnosticEventImpl extends Autosar40Object implements DiagnosticEvent {
}
