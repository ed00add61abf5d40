// Stand-in for the AUTOSAR metamodel library: concrete class of CanNmRangeConfig.
package autosar40.system.networkmanagement.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.networkmanagement.CanNmRangeConfig;

public class CanNmRangeConfigImpl extends Autosar40Object implements CanNmRangeConfig {
}
