// Stand-in for the AUTOSAR metamodel library: model type Code.
package autosar40.commonstructure.implementation;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.engineeringobject.AutosarEngineeringObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface Code extends ARObject {
    default EList<AutosarEngineeringObject> getArtifactDescriptors() { return Feature.get(this, "artifactDescriptors"); }
    default void setImplementation(Implementation value) { Feature.set(this, "implementation", value); }
}
