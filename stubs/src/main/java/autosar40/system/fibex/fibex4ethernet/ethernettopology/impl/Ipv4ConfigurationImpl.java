// Stand-in for the AUTOSAR metamodel library: concrete class of Ipv4Configuration.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv4Configuration;

public class Ipv4ConfigurationImpl extends Autosar40Object implements Ipv4Configuration {
}
