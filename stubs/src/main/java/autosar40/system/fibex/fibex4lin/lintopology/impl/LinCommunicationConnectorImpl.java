// Stand-in for the AUTOSAR metamodel library: concrete class of LinCommunicationConnector.
package autosar40.system.fibex.fibex4lin.lintopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4lin.lintopology.LinCommunicationConnector;

public class LinCommunicationConnectorImpl extends Autosar40Object implements LinCommunicationConnector {
}
