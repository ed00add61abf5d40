// Stand-in for the AUTOSAR metamodel library: model type FlexrayPhysicalChannel.
package autosar40.system.fibex.fibex4flexray.flexraytopology;

import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Feature;

public interface FlexrayPhysicalChannel extends PhysicalChannel {
    default void setChannelName(FlexrayChannelName value) { Feature.set(this, "channelName", value); }
}
