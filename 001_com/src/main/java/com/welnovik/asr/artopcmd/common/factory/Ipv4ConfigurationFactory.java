/*
 * Builds an Ipv4Configuration, copying address, address source and network mask onto the element
 * only when each has been set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv4AddressSourceEnum;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv4Configuration;

public class Ipv4ConfigurationFactory
        extends NetworkEndpointAddressFactory<Ipv4ConfigurationFactory, Ipv4Configuration> {

    /**
     * Limited-broadcast address as a dotted-quad string; doCreate does not apply it.
     */
    public static final String IP_BROADCAST = "255.255.255.255";

    /**
     * Address and mask are kept as text and written as given, with no format check in this class.
     */
    protected String Ipv4Address;

    protected String NetworkMask;

    protected Ipv4AddressSourceEnum Ipv4AddressSource;

    @Override
    protected void doCreate(Ipv4Configuration Element) {

        // An unset field is skipped, so the element's attribute keeps whatever it held.
        if (this.Ipv4Address != null) {
            Element.setIpv4Address(this.Ipv4Address);
        }
        if (this.Ipv4AddressSource != null) {
            Element.setIpv4AddressSource(this.Ipv4AddressSource);
        }
        if (this.NetworkMask != null) {
            Element.setNetworkMask(this.NetworkMask);
        }
    }

    public Ipv4ConfigurationFactory Ipv4Address(String Ipv4Address) {
        this.Ipv4Address = Ipv4Address;
        return this;
    }

    public Ipv4ConfigurationFactory NetworkMask(String NetworkMask) {
        this.NetworkMask = NetworkMask;
        return this;
    }

    public Ipv4ConfigurationFactory Ipv4AddressSource(Ipv4AddressSourceEnum Ipv4AddressSource) {
        this.Ipv4AddressSource = Ipv4AddressSource;
        return this;
    }
}
