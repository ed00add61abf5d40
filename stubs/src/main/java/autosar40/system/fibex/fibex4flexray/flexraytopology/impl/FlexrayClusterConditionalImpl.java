// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayClusterConditional.
package autosar40.system.fibex.fibex4flexray.flexraytopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayClusterConditional;

public class FlexrayClusterConditionalImpl extends Autosar40Object implements FlexrayClusterConditional {
}
