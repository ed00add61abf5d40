// Stand-in for the AUTOSAR metamodel library: model type Ipv4Configuration.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.util.Feature;

public interface Ipv4Configuration extends NetworkEndpointAddress {
    default String getIpv4Address() { return Feature.get(this, "ipv4Address"); }
    default void setIpv4Address(String value) { Feature.set(this, "ipv4Address", value); }
    default Ipv4AddressSourceEnum getIpv4AddressSource() { return Feature.get(this, "ipv4AddressSource"); }
    default void setIpv4AddressSource(Ipv4AddressSourceEnum value) { Feature.set(this, "ipv4AddressSource", value); }
    default boolean isSetNetworkMask() { return Feature.isSet(this, "networkMask"); }
    /**
     * There is no getNetworkMask here, though the library has one.
     */
    default void setNetworkMask(String value) { Feature.set(this, "networkMask", value); }
}
