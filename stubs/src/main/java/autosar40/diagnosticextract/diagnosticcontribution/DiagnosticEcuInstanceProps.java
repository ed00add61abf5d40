// Stand-in for the AUTOSAR metamodel library: model type DiagnosticEcuInstanceProps.
package autosar40.diagnosticextract.diagnosticcontribution;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticEcuInstanceProps extends ARObject {
    @Ref default EList<EcuInstance> getEcuInstances() { return Feature.get(this, "ecuInstances"); }
}
