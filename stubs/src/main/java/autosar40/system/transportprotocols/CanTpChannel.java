// Stand-in for the AUTOSAR metamodel library: model type CanTpChannel.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface CanTpChannel extends Identifiable {
    @Parent("tpChannels") default CanTpConfig getCanTpConfig() { return Feature.get(this, "canTpConfig"); }
    @Parent("tpChannels") default void setCanTpConfig(CanTpConfig value) { Feature.set(this, "canTpConfig", value); }
    default CanTpChannelModeType getChannelMode() { return Feature.get(this, "channelMode"); }
    default void setChannelMode(CanTpChannelModeType value) { Feature.set(this, "channelMode", value); }
}
