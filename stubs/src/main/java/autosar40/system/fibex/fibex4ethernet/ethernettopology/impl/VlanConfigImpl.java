// Stand-in for the AUTOSAR metamodel library: concrete class of VlanConfig.
package autosar40.system.fibex.fibex4ethernet.ethernettopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.VlanConfig;

public class VlanConfigImpl extends Autosar40Object implements VlanConfig {
}
