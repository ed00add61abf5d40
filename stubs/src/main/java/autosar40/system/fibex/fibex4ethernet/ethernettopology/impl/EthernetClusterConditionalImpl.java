// Stand-in for the AUTOSAR metamodel library: concrete class of EthernetClusterConditional.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetClusterConditional;

public class EthernetClusterConditionalImpl extends Autosar40Object implements EthernetClusterConditional {
}
