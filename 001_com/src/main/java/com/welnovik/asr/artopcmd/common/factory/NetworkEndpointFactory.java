/*
 * Builds network endpoints and wires them into the Ethernet topology. The channel and connector
 * each receive the new endpoint in their endpoint lists, and each collected address has the
 * endpoint set as its owner. Addresses and ECUs are held in LinkedHashSets, so adding the same
 * object twice keeps one copy, in first-added order. The short name comes from the first IP
 * address found. The static getIpConfiguration finds an address of a given kind on an existing
 * endpoint.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv4Configuration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6Configuration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpointAddress;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

import java.util.LinkedHashSet;
import java.util.Set;

public class NetworkEndpointFactory extends IdentifiableFactory<NetworkEndpointFactory, NetworkEndpoint>
{
    protected EthernetPhysicalChannel EthernetPhysicalChannel;
    
    protected Set<NetworkEndpointAddress> NetworkEndpointAddresses = new LinkedHashSet<NetworkEndpointAddress>();
    
    protected EthernetCommunicationConnector Connector;
    
    protected Set<EcuInstance> Ecus = new LinkedHashSet<EcuInstance>();
    
    @Override
    protected void doCreate(NetworkEndpoint Element)
    {
        if (EthernetPhysicalChannel != null)     {
            EthernetPhysicalChannel.getNetworkEndpoints().add(Element);
        }
        
        // The endpoint is set on each address rather than the addresses being added to the
        // endpoint.
        for (NetworkEndpointAddress networkEndpointAddress : NetworkEndpointAddresses)
        {
            networkEndpointAddress.setNetworkEndpoint(Element);
        }
        
        if (Connector != null)     {
            Connector.getNetworkEndpoints().add(Element);
        }
    }
    
    public NetworkEndpointFactory EthernetPhysicalChannel(EthernetPhysicalChannel channel)
    {
        this.EthernetPhysicalChannel = channel;
        return this;
    }
    
    public NetworkEndpointFactory NetworkEndpointAddress(NetworkEndpointAddress address)
    {
        NetworkEndpointAddresses.add(address);
        return this;
    }

    
    public NetworkEndpointFactory Connector(EthernetCommunicationConnector Connector)
    {
        this.Connector = Connector;
        return this;
    }
    
    public NetworkEndpointFactory EcuInstance(EcuInstance ecuInstance)
    {
        Ecus.add(ecuInstance);
        return this;
    }
    
    /**
    * {@inheritDoc}
    */
    @Override
    public String autocalculateShortName()
    {
        for (NetworkEndpointAddress networkEndpointAddress : NetworkEndpointAddresses)
        {
            if (networkEndpointAddress instanceof Ipv6Configuration) {
                return "NE_" + ((Ipv6Configuration) networkEndpointAddress).getIpv6Address().replace(":", "_");
            } else if (networkEndpointAddress instanceof Ipv4Configuration) {
                return "NE_" + ((Ipv4Configuration) networkEndpointAddress).getIpv4Address().replace(".", "_");
            }
        }
        return null;
    }
    
    /**
     * Utility method to search for the ip configuration specified by the class inside the given NetworkEndpoint
     * @param networkEndpoint network endpoint to be searched for an ip configuration
     * @param type configuration class to be searched for
     * @return the found ip configuration or null if none found
     */
    public static <T extends NetworkEndpointAddress> T getIpConfiguration(NetworkEndpoint networkEndpoint,
            Class<T> type)
    {
        // isInstance also matches subclasses of type, and the first match in list order wins.
        for (NetworkEndpointAddress address : networkEndpoint.getNetworkEndpointAddress())
        {
            if (type.isInstance(address))
            {
                return type.cast(address);
            }
        }
        return null;
    }
}
