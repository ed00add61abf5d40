// Stand-in for the AUTOSAR metamodel library: model type DiagnosticComControlClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.communicationcontrol;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface DiagnosticComControlClass extends ARObject {
}
