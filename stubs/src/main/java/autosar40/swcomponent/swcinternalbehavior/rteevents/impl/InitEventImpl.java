// Stand-in for the AUTOSAR metamodel library: concrete class of InitEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.rteevents.InitEvent;

public class InitEventImpl extends Autosar40Object implements InitEvent {
}
