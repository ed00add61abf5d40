// Stand-in for the AUTOSAR metamodel library: model type CanCommunicationControllerConditional.
package autosar40.system.fibex.fibex4can.cantopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface CanCommunicationControllerConditional extends ARObject {
    default void setCanCommunicationController(CanCommunicationController value) { Feature.set(this, "canCommunicationController", value); }
}
