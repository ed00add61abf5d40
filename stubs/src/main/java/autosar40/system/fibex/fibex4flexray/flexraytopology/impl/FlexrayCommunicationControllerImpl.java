// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayCommunicationController.
package autosar40.system.fibex.fibex4flexray.flexraytopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCommunicationController;

public class FlexrayCommunicationControllerImpl extends Autosar40Object implements FlexrayCommunicationController {
}
