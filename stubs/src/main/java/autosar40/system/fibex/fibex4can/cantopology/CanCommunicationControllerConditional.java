// Stand-in for the AUTOSAR metamodel library: model type CanCommunicationControllerConditional.
package autosar40.system.fibex.fibex4can.cantopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface CanCommunicationControllerConditional extends ARObject {
    @Parent("canCommunicationControllerVariants") default void setCanCommunicationController(CanCommunicationController value) { Feature.set(this, "canCommunicationController", value); }
    @Parent("canCommunicationControllerVariants") default CanCommunicationController getCanCommunicationController() { return Feature.get(this, "canCommunicationController"); }
}
