/*
 * Describes a fixed IPv6 endpoint address on an Ethernet network. The base class receives the
 * network and the address, and this subclass adds the default router. It then turns all three into
 * an AUTOSAR IPv6 configuration.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6AddressSourceEnum;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpointAddress;

import com.welnovik.asr.artopcmd.common.factory.Ipv6ConfigurationFactory;

public class IpV6Address extends IpAddress
{
    String m_DefaultRouter;

    public IpV6Address(NetworkEth network,
                       String address,
                       String defaultRouter)
    {
        super(network, address);
        m_DefaultRouter = defaultRouter;
    }

    @Override
    protected NetworkEndpointAddress createNetworkEndpointAddress()
    {
        // The source is set to FIXED, so the given address and default router are written out as
        // static values.
        return new Ipv6ConfigurationFactory().Ipv6Address(m_IpAddress).DefaultRouter(m_DefaultRouter).Ipv6AddressSource(Ipv6AddressSourceEnum.FIXED).create();
    }

    @Override
    protected String getAny()
    {
        // The IPv6 unspecified address, returned as the wildcard form for this address family.
        return "::";
    }
}
