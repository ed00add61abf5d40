// Stand-in for the AUTOSAR metamodel library: model type DiagnosticContributionSet.
package autosar40.diagnosticextract.diagnosticcontribution;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElementRefConditional;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticContributionSet extends PackageableElement {
    @Ref default EList<EcuInstance> getEcuInstances() { return Feature.get(this, "ecuInstances"); }
    default EList<DiagnosticCommonElementRefConditional> getElements() { return Feature.get(this, "elements"); }
    default EList<DiagnosticServiceTableRefConditional> getServiceTables() { return Feature.get(this, "serviceTables"); }
}
