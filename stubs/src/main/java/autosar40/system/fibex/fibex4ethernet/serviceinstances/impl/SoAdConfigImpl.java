// Stand-in for the AUTOSAR metamodel library: concrete class of SoAdConfig.
package autosar40.system.fibex.fibex4ethernet.serviceinstances.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SoAdConfig;

public class SoAdConfigImpl extends Autosar40Object implements SoAdConfig {
}
