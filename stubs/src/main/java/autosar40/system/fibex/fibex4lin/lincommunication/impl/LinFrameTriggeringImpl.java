// Stand-in for the AUTOSAR metamodel library: concrete class of LinFrameTriggering.
package autosar40.system.fibex.fibex4lin.lincommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4lin.lincommunication.LinFrameTriggering;

public class LinFrameTriggeringImpl extends Autosar40Object implements LinFrameTriggering {
}
