// Stand-in for the AUTOSAR metamodel library: concrete class of TimeRangeType.
package autosar40.system.fibex.fibexcore.corecommunication.timing.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TimeRangeType;

public class TimeRangeTypeImpl extends Autosar40Object implements TimeRangeType {
}
