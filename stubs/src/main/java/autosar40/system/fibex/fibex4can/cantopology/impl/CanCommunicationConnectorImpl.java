// Stand-in for the AUTOSAR metamodel library: concrete class of CanCommunicationConnector.
package autosar40.system.fibex.fibex4can.cantopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationConnector;

public class CanCommunicationConnectorImpl extends Autosar40Object implements CanCommunicationConnector {
}
