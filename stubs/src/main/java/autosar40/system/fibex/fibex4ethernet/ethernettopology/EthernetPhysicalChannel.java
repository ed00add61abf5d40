// Stand-in for the AUTOSAR metamodel library: model type EthernetPhysicalChannel.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.system.fibex.fibex4ethernet.serviceinstances.SoAdConfig;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface EthernetPhysicalChannel extends PhysicalChannel {
    default EList<NetworkEndpoint> getNetworkEndpoints() { return Feature.get(this, "networkEndpoints"); }
    /**
     * There is no getVlan here, unlike the library, which has one.
     */
    default void setVlan(VlanConfig value) { Feature.set(this, "vlan", value); }
    default SoAdConfig getSoAdConfig() { return Feature.get(this, "soAdConfig"); }
    default void setSoAdConfig(SoAdConfig value) { Feature.set(this, "soAdConfig", value); }
}
