// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayCommunicationConnector.
package autosar40.system.fibex.fibex4flexray.flexraytopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCommunicationConnector;

public class FlexrayCommunicationConnectorImpl extends Autosar40Object implements FlexrayCommunicationConnector {
}
