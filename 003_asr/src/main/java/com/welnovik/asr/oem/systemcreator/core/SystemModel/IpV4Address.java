/*
 * Describes a fixed IPv4 endpoint address on an Ethernet network. The base class receives the
 * network and the address, and this subclass adds the network mask. It then turns all three into
 * an AUTOSAR IPv4 configuration.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv4AddressSourceEnum;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpointAddress;

import com.welnovik.asr.artopcmd.common.factory.Ipv4ConfigurationFactory;

public class IpV4Address extends IpAddress
{
    String m_NetworkMask;

    public IpV4Address(NetworkEth network,
                       String address,
                       String networkMask)
    {
        super(network, address);
        m_NetworkMask = networkMask;
    }

    @Override
    protected NetworkEndpointAddress createNetworkEndpointAddress()
    {
        // The source is set to FIXED, so the given address and mask are written out as static
        // values.
        return new Ipv4ConfigurationFactory().Ipv4Address(m_IpAddress).NetworkMask(m_NetworkMask).Ipv4AddressSource(Ipv4AddressSourceEnum.FIXED).create();
    }

    @Override
    protected String getAny()
    {
        // The IPv4 unspecified address (all zeros), returned as the wildcard form for this address
        // family.
        return "0.0.0.0";
    }
}
