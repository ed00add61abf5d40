// Stand-in for the AUTOSAR metamodel library: concrete class of RTEEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.rteevents.RTEEvent;

public class RTEEventImpl extends Autosar40Object implements RTEEvent {
}
