// Stand-in for the AUTOSAR metamodel library: concrete class of SdClientConfig.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdClientConfig;

public class SdClientConfigImpl extends Autosar40Object implements SdClientConfig {
}
