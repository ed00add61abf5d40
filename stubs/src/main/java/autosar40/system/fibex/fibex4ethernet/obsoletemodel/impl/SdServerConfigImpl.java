// Stand-in for the AUTOSAR metamodel library: concrete class of SdServerConfig.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdServerConfig;

public class SdServerConfigImpl extends Autosar40Object implements SdServerConfig {
}
