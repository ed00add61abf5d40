// Stand-in for the AUTOSAR metamodel library: concrete class of TimingEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.rteevents.TimingEvent;

public class TimingEventImpl extends Autosar40Object implements TimingEvent {
}
