// Stand-in for the AUTOSAR metamodel library: model type CanFrame.
package autosar40.system.fibex.fibex4can.cancommunication;

import autosar40.system.fibex.fibexcore.corecommunication.Frame;

public interface CanFrame extends Frame {
}
