// Stand-in for the AUTOSAR metamodel library: concrete class of NetworkEndpoint.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;

public class NetworkEndpointImpl extends Autosar40Object implements NetworkEndpoint {
}
