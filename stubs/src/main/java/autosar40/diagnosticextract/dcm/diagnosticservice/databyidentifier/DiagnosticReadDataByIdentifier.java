// Stand-in for the AUTOSAR metamodel library: model type DiagnosticReadDataByIdentifier.
package autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier;

import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticReadDataByIdentifier extends DiagnosticDataByIdentifier {
    @Ref default DiagnosticAccessPermission getAccessPermission() { return Feature.get(this, "accessPermission"); }
    @Ref default void setReadClass(DiagnosticReadDataByIdentifierClass value) { Feature.set(this, "readClass", value); }
}
