// Stand-in for the AUTOSAR metamodel library: model type FlexrayCommunicationController.
package autosar40.system.fibex.fibex4flexray.flexraytopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface FlexrayCommunicationController extends CommunicationController {
    default EList<FlexrayCommunicationControllerConditional> getFlexrayCommunicationControllerVariants() { return Feature.get(this, "flexrayCommunicationControllerVariants"); }
}
