// Stand-in for the AUTOSAR metamodel library: model type FlexrayClusterConditional.
package autosar40.system.fibex.fibex4flexray.flexraytopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationClusterContent;

public interface FlexrayClusterConditional extends CommunicationClusterContent {
}
