// Stand-in for the AUTOSAR metamodel library: model type System.
package autosar40.system;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface System extends PackageableElement {
    default EList<FibexElementRefConditional> getFibexElements() { return Feature.get(this, "fibexElements"); }
    default EList<SystemMapping> getMappings() { return Feature.get(this, "mappings"); }
    default Long getPncVectorLength() { return Feature.get(this, "pncVectorLength"); }
    default void setPncVectorLength(Long value) { Feature.set(this, "pncVectorLength", value); }
    default void unsetPncVectorLength() { Feature.unset(this, "pncVectorLength"); }
    default Long getPncVectorOffset() { return Feature.get(this, "pncVectorOffset"); }
    default void setPncVectorOffset(Long value) { Feature.set(this, "pncVectorOffset", value); }
    default void unsetPncVectorOffset() { Feature.unset(this, "pncVectorOffset"); }
    default EList<RootSwCompositionPrototype> getRootSoftwareCompositions() { return Feature.get(this, "rootSoftwareCompositions"); }
}
