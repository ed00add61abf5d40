// Stand-in for the AUTOSAR metamodel library: model type UdpTp.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.util.Feature;

public interface UdpTp extends TransportProtocolConfiguration {
    default TpPort getUdpTpPort() { return Feature.get(this, "udpTpPort"); }
    default void setUdpTpPort(TpPort value) { Feature.set(this, "udpTpPort", value); }
}
