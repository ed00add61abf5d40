// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayCommunicationControllerConditional.
package autosar40.system.fibex.fibex4flexray.flexraytopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCommunicationControllerConditional;

public class FlexrayCommunicationControllerConditionalImpl extends Autosar40Object implements FlexrayCommunicationControllerConditional {
}
