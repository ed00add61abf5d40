// Stand-in for the AUTOSAR metamodel library: model type EthernetCommunicationController.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;

public interface EthernetCommunicationController extends CommunicationController {
}
