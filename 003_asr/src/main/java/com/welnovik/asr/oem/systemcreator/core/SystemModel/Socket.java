/*
 * Models one Ethernet socket endpoint, made of an IP address, a port and a transport protocol on a
 * given network and ECU, and lazily turns it into AUTOSAR elements. A call to getArSocketAddress
 * pulls in getArApplicationEndpoint. Each of the two first looks in the channel's SoAd
 * configuration for an element with the expected short name and reuses it, and otherwise builds a
 * new one. The application endpoint is cached, and the consumed and provided service instances are
 * attached when it is built. Service instances and connections must therefore be registered before
 * the first request for the AUTOSAR elements.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TransportProtocolConfiguration;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ApplicationEndpointFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketAddressFactory;
import com.welnovik.asr.artopcmd.common.factory.TcpTpFactory;
import com.welnovik.asr.artopcmd.common.factory.TransportProtocolConfigurationFactory.Protocol;
import com.welnovik.asr.artopcmd.common.factory.UdpTpFactory;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Socket extends NamedObject
{
    IpAddress                                                                                       m_IpAddress;
    Integer                                                                                         m_Port;
    SocketAddress                                                                                   m_ArSocketAddress;
    ApplicationEndpoint                                                                             m_ArApplicationEndpoint;
    NetworkEth                                                                                      m_Network;
    Ecu                                                                                             m_Ecu;
    Protocol                                                                                        m_Protocol       = Protocol.UDP;
    /**
     * Holds one instance per service, because a second registration for the same service replaces
     * the first. Insertion order is kept, which fixes the order in which instances are attached to
     * the application endpoint.
     */
    Map<Service, com.welnovik.asr.oem.systemcreator.core.SystemModel.Service.ServiceInstanceConsumed> m_ConsumedServices = new LinkedHashMap<Service, Service.ServiceInstanceConsumed>();
    Map<Service, com.welnovik.asr.oem.systemcreator.core.SystemModel.Service.ServiceInstanceProvided> m_ProvidedServices = new LinkedHashMap<Service, Service.ServiceInstanceProvided>();

    /**
     * Keyed by peer socket, in insertion order. Each value set collapses a message that is added
     * twice for the same peer.
     */
    Map<Socket, Set<MessageEth>>                                                                    m_Connections    = new LinkedHashMap<Socket, Set<MessageEth>>();

    public Socket(NetworkEth network, Ecu ecu, IpAddress ip, Integer port, Protocol protocol)
    {
        // Builds the name from the address name, the port and the protocol text joined by
        // underscores. For example, an address named IpA with port 30501 gives IpA_30501_ followed
        // by the protocol text.
        this(network, ecu, ip.getName() + "_" + port + "_" + protocol, ip, port, protocol);
    }

    /**
     * Renames with the same scheme as the short constructor. setProtocol does not rename, so call
     * this afterwards to keep the name in step. Returns this so calls can be chained.
     */
    public Socket calculateShortName()
    {
        setName(m_IpAddress.getName() + "_" + m_Port + "_" + m_Protocol);
        return this;
    }

    public Socket(NetworkEth network, Ecu ecu, String name, IpAddress ip, Integer port, Protocol protocol)
    {
        super(name);
        m_IpAddress = ip;
        m_Port = port;
        m_Network = network;
        m_Protocol = protocol;
        m_Ecu = ecu;
    }

    public Ecu getEcu()
    {
        return m_Ecu;
    }

    public NetworkEth getNetwork()
    {
        return m_Network;
    }

    /**
     * Creates the message set for a new peer on first use, then adds the message to it.
     */
    public void addConnection(Socket client, MessageEth message)
    {
        Set<MessageEth> connection = m_Connections.get(client);
        if (connection == null)
        {
            connection = new LinkedHashSet<MessageEth>();
            m_Connections.put(client, connection);
        }
        connection.add(message);
    }

    public Map<Socket, Set<MessageEth>> getConnections()
    {
        return m_Connections;
    }

    public void setProtocol(String protocol)
    {
        m_Protocol = getProtocolFromString(protocol);
    }

    /**
     * Only a case-insensitive match of "tcp" yields TCP, and every other string yields UDP. A null
     * argument throws NullPointerException.
     */
    public static Protocol getProtocolFromString(String protocol)
    {
        if (protocol.equalsIgnoreCase("Tcp"))
            return Protocol.TCP;
        return Protocol.UDP;
    }

    /**
     * Scans the SoAd socket addresses of the network's AUTOSAR channel and returns the first one
     * whose short name matches exactly, or null if none does.
     */
    private  SocketAddress getExistingArSocketAddress(String name)
    {
        for (SocketAddress socketAddress : m_Network.getArChannel().getSoAdConfig().getSocketAddress())
        {
            if (socketAddress.getShortName().equals(name))
            {
                return socketAddress;
            }
        }
        return null;
    }

    public SocketAddress getArSocketAddress()
    {
        if (m_ArSocketAddress == null)
        {
            // The lookup and the later creation both use the "SA_" prefix on the current name.
            // After a rename, an address made under the old name is no longer found.
            m_ArSocketAddress  = getExistingArSocketAddress("SA_" + getName());
            if (m_ArSocketAddress != null)
            {
                Log.get().Info("Using exisiting Socket Address : '%s'", m_ArSocketAddress);
            }
            else
            {
                // Building the address first resolves or creates the application endpoint, so that
                // endpoint exists before the address refers to it.
                m_ArSocketAddress = new SocketAddressFactory().ShortName("SA_" + getName()).ApplicationEndpoint(getArApplicationEndpoint()).create();
                // A connector is set only on a newly created address with a known ECU. A reused
                // address keeps whatever connector it already has.
                if (m_Ecu != null)
                {
                    m_ArSocketAddress.setConnector((EthernetCommunicationConnector)m_Network.getArConnector(m_Ecu.getArEcu()));
                }
            }
        }
        return m_ArSocketAddress;
    }

    public ApplicationEndpoint getExistingArApplicationEndpoint(String name)
    {
        SocketAddress sa = getExistingArSocketAddress("SA_" + name);
        if (sa != null)
        {
            return sa.getApplicationEndpoint();
        }
        else
        {
            return null;
        }
    }

    public ApplicationEndpoint getArApplicationEndpoint()
    {
        if (m_ArApplicationEndpoint == null)
        {
            // The name is rebuilt from the IP, port and protocol, not taken from getName(). A
            // socket made with an explicit custom name can therefore look up a different "SA_"
            // entry here than getArSocketAddress does.
            String name = m_IpAddress.getName() + "_" + m_Port + "_" + m_Protocol;
            m_ArApplicationEndpoint = getExistingArApplicationEndpoint(name);
            if (m_ArApplicationEndpoint != null)
            {
                Log.get().Info("Using exisiting ApplicationEndpoint : '%s'", m_ArApplicationEndpoint);
            }
            else
            {
                TransportProtocolConfiguration  tpConfiguration;
                // The TP configuration always uses a fixed port and is never dynamically assigned.
                // Only the protocol decides whether it is TCP or UDP.
                if (m_Protocol == Protocol.TCP)
                {
                    tpConfiguration = (TransportProtocolConfiguration) new TcpTpFactory().DynamicallyAssigned(false).PortNumber(m_Port).create();
                }
                else
                {
                    tpConfiguration = (TransportProtocolConfiguration) new UdpTpFactory().DynamicallyAssigned(false).PortNumber(m_Port).create();
                }
                m_ArApplicationEndpoint = new ApplicationEndpointFactory().ShortName("AE_" + name)
                                                                                        .NetworkEndpoint(m_IpAddress.getArNetworkEndpoint(m_Network.getArChannel()))
                                                                                        .TpConfiguration(tpConfiguration).create();
            }

            // This block runs only on the first call, whether the endpoint was reused or new.
            // Instances registered after that call are not attached by this method.
            for (com.welnovik.asr.oem.systemcreator.core.SystemModel.Service.ServiceInstanceConsumed instance : m_ConsumedServices.values())
            {
                m_ArApplicationEndpoint.getConsumedServiceInstances().add(instance.getArInstance());
            }
            for (com.welnovik.asr.oem.systemcreator.core.SystemModel.Service.ServiceInstanceProvided instance : m_ProvidedServices.values())
            {
                m_ArApplicationEndpoint.getProvidedServiceInstances().add(instance.getArInstance());
            }
        }
        return m_ArApplicationEndpoint;
    }

    public Service.ServiceInstanceConsumed addConsumedServiceInstance(Service service, com.welnovik.asr.oem.systemcreator.core.SystemModel.Service.ServiceInstanceProvided provider)
    {
        // The service builds or returns the instance for this socket and provider. The map then
        // keeps it as this socket's consumer for that service.
        Service.ServiceInstanceConsumed instance = service.getConsumedServiceInstance(this, provider);
        m_ConsumedServices.put(service, instance);
        return instance;
    }

    public Service.ServiceInstanceProvided addProvidedServiceInstance(Service service, int instanceId)
    {
        // Same pattern as the consumed case, but with an instance id for the provided side.
        Service.ServiceInstanceProvided instance = service.getProvidedServiceInstance(this, instanceId);
        m_ProvidedServices.put(service, instance);
        return instance;
    }

    @Override
    public String toString()
    {
        return getName();
    }

}
