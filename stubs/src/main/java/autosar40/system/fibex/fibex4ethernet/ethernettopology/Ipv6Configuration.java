// Stand-in for the AUTOSAR metamodel library: model type Ipv6Configuration.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.util.Feature;

public interface Ipv6Configuration extends NetworkEndpointAddress {
    /**
     * Three features here have setters but no getters, unlike the library.
     */
    default void setDefaultRouter(String value) { Feature.set(this, "defaultRouter", value); }
    default void setIpAddressPrefixLength(Long value) { Feature.set(this, "ipAddressPrefixLength", value); }
    default String getIpv6Address() { return Feature.get(this, "ipv6Address"); }
    default void setIpv6Address(String value) { Feature.set(this, "ipv6Address", value); }
    default void setIpv6AddressSource(Ipv6AddressSourceEnum value) { Feature.set(this, "ipv6AddressSource", value); }
}
