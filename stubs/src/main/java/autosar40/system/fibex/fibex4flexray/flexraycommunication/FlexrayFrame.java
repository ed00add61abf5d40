// Stand-in for the AUTOSAR metamodel library: model type FlexrayFrame.
package autosar40.system.fibex.fibex4flexray.flexraycommunication;

import autosar40.system.fibex.fibexcore.corecommunication.Frame;

public interface FlexrayFrame extends Frame {
}
