// Stand-in for the AUTOSAR metamodel library: concrete class of LinUnconditionalFrame.
package autosar40.system.fibex.fibex4lin.lincommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4lin.lincommunication.LinUnconditionalFrame;

public class LinUnconditionalFrameImpl extends Autosar40Object implements LinUnconditionalFrame {
}
