// Stand-in for the AUTOSAR metamodel library: model type DiagnosticWriteDataByIdentifier.
package autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticAbstractDataIdentifier;
import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DiagnosticWriteDataByIdentifier extends DiagnosticDataByIdentifier {
    @Ref default DiagnosticAccessPermission getAccessPermission() { return Feature.get(this, "accessPermission"); }
    @Ref default DiagnosticAbstractDataIdentifier getDataIdentifier() { return Feature.get(this, "dataIdentifier"); }
    @Ref default void setWriteClass(DiagnosticWriteDataByIdentifierClass value) { Feature.set(this, "writeClass", value); }
}
