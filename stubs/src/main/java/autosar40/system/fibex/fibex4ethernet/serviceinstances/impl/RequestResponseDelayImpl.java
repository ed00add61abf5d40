// Stand-in for the AUTOSAR metamodel library: concrete class of RequestResponseDelay.
package autosar40.system.fibex.fibex4ethernet.serviceinstances.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.RequestResponseDelay;

public class RequestResponseDelayImpl extends Autosar40Object implements RequestResponseDelay {
}
