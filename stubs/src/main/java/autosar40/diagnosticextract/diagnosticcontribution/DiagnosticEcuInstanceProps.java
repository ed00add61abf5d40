// Stand-in for the AUTOSAR metamodel library: model type DiagnosticEcuInstanceProps.
package autosar40.diagnosticextract.diagnosticcontribution;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElement;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticEcuInstanceProps extends DiagnosticCommonElement {
    @Ref default EList<EcuInstance> getEcuInstances() { return Feature.get(this, "ecuInstances"); }
}
