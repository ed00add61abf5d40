// Stand-in for the AUTOSAR metamodel library: model type DiagnosticServiceTable.
package autosar40.diagnosticextract.diagnosticcontribution;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElement;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.system.diagnosticconnection.DiagnosticConnectionRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticServiceTable extends DiagnosticCommonElement {
    default EList<DiagnosticConnectionRefConditional> getDiagnosticConnections() { return Feature.get(this, "diagnosticConnections"); }
    @Ref default void setEcuInstance(EcuInstance value) { Feature.set(this, "ecuInstance", value); }
    default void setProtocolKind(String value) { Feature.set(this, "protocolKind", value); }
    @Ref default EList<DiagnosticServiceInstance> getServiceInstances() { return Feature.get(this, "serviceInstances"); }
}
