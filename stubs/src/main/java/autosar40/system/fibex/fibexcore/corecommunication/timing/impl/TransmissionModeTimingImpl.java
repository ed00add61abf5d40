// Stand-in for the AUTOSAR metamodel library: concrete class of TransmissionModeTiming.
package autosar40.system.fibex.fibexcore.corecommunication.timing.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;

public class TransmissionModeTimingImpl extends Autosar40Object implements TransmissionModeTiming {
}
