// Stand-in for the AUTOSAR metamodel library: model type DiagnosticConnection.
package autosar40.system.diagnosticconnection;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticConnection extends Referrable {
    default EList<TpConnectionIdent> getFunctionalRequests() { return Feature.get(this, "functionalRequests"); }
    default TpConnectionIdent getPhysicalRequest() { return Feature.get(this, "physicalRequest"); }
    default void setPhysicalRequest(TpConnectionIdent value) { Feature.set(this, "physicalRequest", value); }
    default void setResponse(TpConnectionIdent value) { Feature.set(this, "response", value); }
}
