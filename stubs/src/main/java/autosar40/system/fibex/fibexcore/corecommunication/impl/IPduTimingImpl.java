// Stand-in for the AUTOSAR metamodel library: concrete class of IPduTiming.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;

public class IPduTimingImpl extends Autosar40Object implements IPduTiming {
}
