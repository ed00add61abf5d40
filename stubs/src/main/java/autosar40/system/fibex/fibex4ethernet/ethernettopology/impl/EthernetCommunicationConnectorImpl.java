// Stand-in for the AUTOSAR metamodel library: concrete class of EthernetCommunicationConnector.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;

public class EthernetCommunicationConnectorImpl extends Autosar40Object implements EthernetCommunicationConnector {
}
