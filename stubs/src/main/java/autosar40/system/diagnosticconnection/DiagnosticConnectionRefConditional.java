// Stand-in for the AUTOSAR metamodel library: model type DiagnosticConnectionRefConditional.
package autosar40.system.diagnosticconnection;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticConnectionRefConditional extends ARObject {
    @Ref default DiagnosticConnection getDiagnosticConnection() { return Feature.get(this, "diagnosticConnection"); }
    @Ref default void setDiagnosticConnection(DiagnosticConnection value) { Feature.set(this, "diagnosticConnection", value); }
}
