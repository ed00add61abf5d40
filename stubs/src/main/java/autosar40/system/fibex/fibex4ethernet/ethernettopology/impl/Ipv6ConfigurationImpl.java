// Stand-in for the AUTOSAR metamodel library: concrete class of Ipv6Configuration.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6Configuration;

public class Ipv6ConfigurationImpl extends Autosar40Object implements Ipv6Configuration {
}
