// Stand-in for the AUTOSAR metamodel library: model type SwcToImplMapping.
package autosar40.system.swmapping;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.swcomponent.swcimplementation.SwcImplementation;
import autosar40.system.instancerefs.ComponentInSystemInstanceRef;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface SwcToImplMapping extends Identifiable {
    /**
     * Only a setter is declared here; the library also declares this reference's getter.
     */
    @Ref default void setComponentImplementation(SwcImplementation value) { Feature.set(this, "componentImplementation", value); }
    default EList<ComponentInSystemInstanceRef> getComponents() { return Feature.get(this, "components"); }
}
