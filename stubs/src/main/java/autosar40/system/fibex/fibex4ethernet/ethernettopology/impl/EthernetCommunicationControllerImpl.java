// Stand-in for the AUTOSAR metamodel library: concrete class of EthernetCommunicationController.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationController;

public class EthernetCommunicationControllerImpl extends Autosar40Object implements EthernetCommunicationController {
}
