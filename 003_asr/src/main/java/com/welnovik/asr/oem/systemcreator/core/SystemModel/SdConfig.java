package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import com.welnovik.asr.artopcmd.common.factory.TransportProtocolConfigurationFactory;

/**
 * Service discovery setup of one ECU on one Ethernet network. Both sockets must be set before
 * preprocess runs.
 */
public class SdConfig
{

    NetworkEth m_Network;
    Ecu m_Ecu;

    Socket m_SocketUnicast;
    Socket m_SocketMulticast;

    public SdConfig(NetworkEth network, Ecu ecu)
    {
        m_Network = network;
        m_Ecu = ecu;
    }

    /**
     * The socket is stored even when it belongs to another network. The return value only reports
     * whether the network matches.
     */
    public boolean setSocketUnicast(Socket socket)
    {
        m_SocketUnicast = socket;
        return m_Network == socket.getNetwork();
    }

    public boolean setSocketMulticast(Socket socket)
    {
        m_SocketMulticast = socket;
        return m_Network == socket.getNetwork();
    }

    /**
     * Creates the SD messages and PDUs for the ECU: unicast Rx and Tx on the unicast socket, and a
     * multicast Rx. Each of them is connected to an "any" UDP socket.
     */
    void preprocess()
    {
        // The same "ANY" address is shared by both any-sockets that are created below.
        IpV4Address sdAnyIp = m_Network.createIpV4Address("ANY", null, m_Ecu.getName());
        Socket udpSocketAny = m_Network.createSocket(
                null,
                "SdAnyUdp",
                sdAnyIp,
                null,
                TransportProtocolConfigurationFactory.Protocol.UDP);

        // Create a SD socket for the SD ECU ...
        String name = "SdUnicast" + m_Ecu.getName();

        // ... with the unicast IP address for reception ...
        MessageEth msg = m_Network.getMessage(name + "Rx", MessageEth.class);
        // All three SD messages get the same id, 0xffff8100.
        msg.setId(0xffff8100L);

        PduSd pduSd = new PduSd("Pdu" + name + "Rx");
        pduSd.setParent(msg);
        pduSd.addReceiver(m_Ecu);

        // Throws a NullPointerException if setSocketUnicast was not called first.
        m_SocketUnicast.addConnection(udpSocketAny, msg);

        // ... and a second one for transmission
        msg = m_Network.getMessage(name + "Tx", MessageEth.class);
        msg.setId(0xffff8100L);

        pduSd = new PduSd("Pdu" + name + "Tx");
        pduSd.setParent(msg);
        pduSd.setSender(m_Ecu);

        m_SocketUnicast.addConnection(udpSocketAny, msg);

        // Create a second SD socket for the SD ECU with the multicast IP address
        // and the multicast message
        msg = m_Network.getMessage("Sd" + m_Ecu.getName() + "MulticastRx", MessageEth.class);
        msg.setId(0xffff8100L);

        pduSd = new PduSd("PduSdMulticast" + m_Ecu.getName() + "Tx");
        pduSd.setParent(msg);
        pduSd.addReceiver(m_Ecu);

        // Create a second any socket for received multicast SD messages
        Socket udpSocketMulticastAny = m_Network.createSocket(
                null,
                "SdAnyUdpMulticast",
                sdAnyIp,
                null,
                TransportProtocolConfigurationFactory.Protocol.UDP);

        // The connection direction is the reverse of the unicast case: the any-socket connects to
        // the multicast socket. Requires setSocketMulticast to have been called.
        udpSocketMulticastAny.addConnection(m_SocketMulticast, msg);
    }

}
