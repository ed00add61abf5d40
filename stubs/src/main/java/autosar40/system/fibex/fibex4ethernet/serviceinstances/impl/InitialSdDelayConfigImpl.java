// Stand-in for the AUTOSAR metamodel library: concrete class of InitialSdDelayConfig.
package autosar40.system.fibex.fibex4ethernet.serviceinstances.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.InitialSdDelayConfig;

public class InitialSdDelayConfigImpl extends Autosar40Object implements InitialSdDelayConfig {
}
