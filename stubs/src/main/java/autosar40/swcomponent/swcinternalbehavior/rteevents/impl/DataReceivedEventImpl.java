// Stand-in for the AUTOSAR metamodel library: concrete class of DataReceivedEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.rteevents.DataReceivedEvent;

public class DataReceivedEventImpl extends Autosar40Object implements DataReceivedEvent {
}
