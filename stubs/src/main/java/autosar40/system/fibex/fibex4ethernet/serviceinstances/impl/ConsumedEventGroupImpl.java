// Stand-in for the AUTOSAR metamodel library: concrete class of ConsumedEventGroup.
package autosar40.system.fibex.fibex4ethernet.serviceinstances.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;

public class ConsumedEventGroupImpl extends Autosar40Object implements ConsumedEventGroup {
}
