// Stand-in for the AUTOSAR metamodel library: model type FramePort.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.system.fibex.fibexcore.coretopology.CommConnectorPort;

public interface FramePort extends CommConnectorPort {
}
