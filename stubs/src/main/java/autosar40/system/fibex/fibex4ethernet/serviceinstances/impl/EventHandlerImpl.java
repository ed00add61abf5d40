// Stand-in for the AUTOSAR metamodel library: concrete class of EventHandler.
package autosar40.system.fibex.fibex4ethernet.serviceinstances.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;

public class EventHandlerImpl extends Autosar40Object implements EventHandler {
}
