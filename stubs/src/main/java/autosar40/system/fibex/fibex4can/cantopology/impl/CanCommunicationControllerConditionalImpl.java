// Stand-in for the AUTOSAR metamodel library: concrete class of CanCommunicationControllerConditional.
package autosar40.system.fibex.fibex4can.cantopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationControllerConditional;

public class CanCommunicationControllerConditionalImpl extends Autosar40Object implements CanCommunicationControllerConditional {
}
