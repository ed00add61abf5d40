// Stand-in for the AUTOSAR metamodel library: model type IPduPort.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.system.fibex.fibexcore.coretopology.CommConnectorPort;

public interface IPduPort extends CommConnectorPort {
}
