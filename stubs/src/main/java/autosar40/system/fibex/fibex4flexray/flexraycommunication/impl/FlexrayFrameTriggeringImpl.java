// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayFrameTriggering.
package autosar40.system.fibex.fibex4flexray.flexraycommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraycommunication.FlexrayFrameTriggering;

public class FlexrayFrameTriggeringImpl extends Autosar40Object implements FlexrayFrameTriggering {
}
