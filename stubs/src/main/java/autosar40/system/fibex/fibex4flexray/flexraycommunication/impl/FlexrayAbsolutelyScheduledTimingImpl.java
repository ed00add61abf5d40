// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayAbsolutelyScheduledTiming.
package autosar40.system.fibex.fibex4flexray.flexraycommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraycommunication.FlexrayAbsolutelyScheduledTiming;

public class FlexrayAbsolutelyScheduledTimingImpl extends Autosar40Object implements FlexrayAbsolutelyScheduledTiming {
}
