// Stand-in for the AUTOSAR metamodel library: model type Code.
package autosar40.commonstructure.implementation;

import autosar40.genericstructure.generaltemplateclasses.engineeringobject.AutosarEngineeringObject;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Parent;
import org.eclipse.emf.common.util.EList;

public interface Code extends Identifiable {
    default EList<AutosarEngineeringObject> getArtifactDescriptors() { return Feature.get(this, "artifactDescriptors"); }
    @Parent("codeDescriptors") default void setImplementation(Implementation value) { Feature.set(this, "implementation", value); }
}
