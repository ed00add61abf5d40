// Stand-in for the AUTOSAR metamodel library: concrete class of ApplicationEndpoint.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;

public class ApplicationEndpointImpl extends Autosar40Object implements ApplicationEndpoint {
}
