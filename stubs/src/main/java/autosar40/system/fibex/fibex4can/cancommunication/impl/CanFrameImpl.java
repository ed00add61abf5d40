// Stand-in for the AUTOSAR metamodel library: concrete class of CanFrame.
package autosar40.system.fibex.fibex4can.cancommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrame;

public class CanFrameImpl extends Autosar40Object implements CanFrame {
}
