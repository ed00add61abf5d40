// Stand-in for the AUTOSAR metamodel library: concrete class of CanCommunicationController.
package autosar40.system.fibex.fibex4can.cantopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationController;

public class CanCommunicationControllerImpl extends Autosar40Object implements CanCommunicationController {
}
