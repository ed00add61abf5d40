// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayFifoRange.
package autosar40.system.fibex.fibex4flexray.flexraytopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayFifoRange;

public class FlexrayFifoRangeImpl extends Autosar40Object implements FlexrayFifoRange {
}
