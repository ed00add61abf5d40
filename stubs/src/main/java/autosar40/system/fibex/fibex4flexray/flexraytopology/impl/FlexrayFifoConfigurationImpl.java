// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayFifoConfiguration.
package autosar40.system.fibex.fibex4flexray.flexraytopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayFifoConfiguration;

public class FlexrayFifoConfigurationImpl extends Autosar40Object implements FlexrayFifoConfiguration {
}
