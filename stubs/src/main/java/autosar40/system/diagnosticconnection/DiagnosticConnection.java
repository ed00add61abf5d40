// Stand-in for the AUTOSAR metamodel library: model type DiagnosticConnection.
package autosar40.system.diagnosticconnection;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticConnection extends ARElement {
    @Ref default EList<TpConnectionIdent> getFunctionalRequests() { return Feature.get(this, "functionalRequests"); }
    @Ref default TpConnectionIdent getPhysicalRequest() { return Feature.get(this, "physicalRequest"); }
    @Ref default void setPhysicalRequest(TpConnectionIdent value) { Feature.set(this, "physicalRequest", value); }
    /**
     * There is no getResponse here, though the library declares one.
     */
    @Ref default void setResponse(TpConnectionIdent value) { Feature.set(this, "response", value); }
}
