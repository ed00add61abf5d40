// Stand-in for the AUTOSAR metamodel library: concrete class of FlexrayFrame.
package autosar40.system.fibex.fibex4flexray.flexraycommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4flexray.flexraycommunication.FlexrayFrame;

public class FlexrayFrameImpl extends Autosar40Object implements FlexrayFrame {
}
