// Stand-in for the AUTOSAR metamodel library: concrete class of EventControlledTiming.
package autosar40.system.fibex.fibexcore.corecommunication.timing.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.timing.EventControlledTiming;

public class EventControlledTimingImpl extends Autosar40Object implements EventControlledTiming {
}
