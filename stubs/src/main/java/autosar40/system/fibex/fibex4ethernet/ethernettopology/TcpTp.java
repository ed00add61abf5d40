// Stand-in for the AUTOSAR metamodel library: model type TcpTp.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.util.Feature;

public interface TcpTp extends TransportProtocolConfiguration {
    default TpPort getTcpTpPort() { return Feature.get(this, "tcpTpPort"); }
    default void setTcpTpPort(TpPort value) { Feature.set(this, "tcpTpPort", value); }
}
