// Stand-in for the AUTOSAR metamodel library: model type SwcToEcuMapping.
package autosar40.system.swmapping;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.instancerefs.ComponentInSystemInstanceRef;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface SwcToEcuMapping extends Identifiable {
    default EList<ComponentInSystemInstanceRef> getComponents() { return Feature.get(this, "components"); }
    /**
     * Only a setter is declared here; the library also declares this reference's getter.
     */
    @Ref default void setEcuInstance(EcuInstance value) { Feature.set(this, "ecuInstance", value); }
}
