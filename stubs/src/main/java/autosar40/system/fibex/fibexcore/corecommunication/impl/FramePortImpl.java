// Stand-in for the AUTOSAR metamodel library: concrete class of FramePort.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;

public class FramePortImpl extends Autosar40Object implements FramePort {
}
