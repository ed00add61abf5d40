// Stand-in for the AUTOSAR metamodel library: model type CanCommunicationController.
package autosar40.system.fibex.fibex4can.cantopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface CanCommunicationController extends CommunicationController {
    default EList<CanCommunicationControllerConditional> getCanCommunicationControllerVariants() { return Feature.get(this, "canCommunicationControllerVariants"); }
}
