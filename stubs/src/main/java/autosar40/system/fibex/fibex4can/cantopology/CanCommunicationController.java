// Stand-in for the AUTOSAR metamodel library: model type CanCommunicationController.
package autosar40.system.fibex.fibex4can.cantopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;

public interface CanCommunicationController extends CommunicationController {
}
