// Stand-in for the AUTOSAR metamodel library: concrete class of CyclicTiming.
package autosar40.system.fibex.fibexcore.corecommunication.timing.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.timing.CyclicTiming;

public class CyclicTimingImpl extends Autosar40Object implements CyclicTiming {
}
