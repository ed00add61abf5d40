// Stand-in for the AUTOSAR metamodel library: model type FlexrayCommunicationConnector.
package autosar40.system.fibex.fibex4flexray.flexraytopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.util.Feature;

public interface FlexrayCommunicationConnector extends CommunicationConnector {
    default void setWakeUpChannel(Boolean value) { Feature.set(this, "wakeUpChannel", value); }
}
