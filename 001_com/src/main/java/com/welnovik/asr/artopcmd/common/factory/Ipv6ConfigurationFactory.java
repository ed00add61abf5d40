/*
 * Builds an Ipv6Configuration, copying address, address source, default router and prefix length
 * onto the element only when each has been set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6AddressSourceEnum;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6Configuration;

public class Ipv6ConfigurationFactory
        extends NetworkEndpointAddressFactory<Ipv6ConfigurationFactory, Ipv6Configuration> {

    /**
     * Typed as Object though it holds a String, so callers needing a String must cast; doCreate
     * does not apply it.
     */
    public static final Object IP_MULTICAST = "ff02:0:0:0:0:0:0:1";

    protected String Ipv6Address;

    protected String DefaultRouter;

    protected Ipv6AddressSourceEnum Ipv6AddressSource;

    /**
     * Passed through as given; no range check on the prefix length happens here.
     */
    protected Long IpAddressPrefixLength;

    @Override
    protected void doCreate(Ipv6Configuration Element) {

        // An unset field is skipped rather than written as null, so it leaves the element's
        // attribute as it was.
        if (this.Ipv6Address != null) {
            Element.setIpv6Address(this.Ipv6Address);
        }
        if (this.Ipv6AddressSource != null) {
            Element.setIpv6AddressSource(this.Ipv6AddressSource);
        }
        if (this.DefaultRouter != null) {
            Element.setDefaultRouter(this.DefaultRouter);
        }
        if (this.IpAddressPrefixLength != null) {
            Element.setIpAddressPrefixLength(this.IpAddressPrefixLength);
        }
    }

    public Ipv6ConfigurationFactory Ipv6Address(String Ipv6Address) {
        this.Ipv6Address = Ipv6Address;
        return this;
    }

    public Ipv6ConfigurationFactory DefaultRouter(String DefaultRouter) {
        this.DefaultRouter = DefaultRouter;
        return this;
    }

    public Ipv6ConfigurationFactory Ipv6AddressSource(Ipv6AddressSourceEnum ipv6AddressSource) {
        this.Ipv6AddressSource = ipv6AddressSource;
        return this;
    }

    public Ipv6ConfigurationFactory IpAddressPrefixLength(Long IpAddressPrefixLength) {
        this.IpAddressPrefixLength = IpAddressPrefixLength;
        return this;
    }
}
