// Stand-in for the AUTOSAR metamodel library: concrete class of CanFrameTriggering.
package autosar40.system.fibex.fibex4can.cancommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameTriggering;

public class CanFrameTriggeringImpl extends Autosar40Object implements CanFrameTriggering {
}
