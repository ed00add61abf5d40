// Stand-in for the AUTOSAR metamodel library: model type LinCommunicationController.
package autosar40.system.fibex.fibex4lin.lintopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;

public interface LinCommunicationController extends CommunicationController {
}
