/*
 * Models one Ethernet channel and turns it into AUTOSAR system elements. A network is built either
 * from an existing channel, whose connectors, controllers and socket-connection PDUs are read
 * back, or from cluster and channel names, in which case missing elements are created on demand.
 * Callers register IP addresses, sockets and messages through the create methods. The first call
 * to getArCluster, or to getArChannel when no channel exists yet, then writes all of them into the
 * channel once, so registrations made afterwards are not written by that step. Per-ECU controllers
 * and connectors are cached by the ECU's AUTOSAR path, while IP addresses are grouped by ECU name.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetClusterConditional;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationController;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SoAdConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.transportprotocols.TpConfig;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.EthernetClusterConditionalFactory;
import com.welnovik.asr.artopcmd.common.factory.EthernetClusterFactory;
import com.welnovik.asr.artopcmd.common.factory.EthernetCommunicationConnectorFactory;
import com.welnovik.asr.artopcmd.common.factory.EthernetCommunicationControllerFactory;
import com.welnovik.asr.artopcmd.common.factory.EthernetPhysicalChannelFactory;
import com.welnovik.asr.artopcmd.common.factory.SoAdConfigFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionBundleFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionFactory;
import com.welnovik.asr.artopcmd.common.factory.TransportProtocolConfigurationFactory;
import com.welnovik.asr.artopcmd.common.factory.VlanConfigFactory;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Diese Klasse stellt ein Ethernetnetzwerk dar
 */
public class NetworkEth extends Network<MessageEth>
{
    /**
     * Resolved or created lazily in getArCluster, and may stay null after the name-based
     * constructor until then.
     */
    private EthernetCluster m_Cluster;
    private EthernetPhysicalChannel m_Channel;
    /**
     * Used only when getArChannel creates a new channel, so it must be set before that first call;
     * a loaded channel keeps its own VLAN configuration.
     */
    private Integer m_VLanId;

    /**
     * Keyed by the name passed to createSocket, before slashes are replaced; insertion order is
     * kept, so the export writes sockets in creation order.
     */
    private Map<String, Socket>                m_Sockets           = new LinkedHashMap<String, Socket>();
    /**
     * One IpAddress per address string, shared by every ECU that registers the same string.
     */
    private Map<String, IpAddress>             m_NetworkEndpoints  = new LinkedHashMap<String, IpAddress>();
    /**
     * Keyed by the ECU name given to the create methods; getArConnector reads it with the ECU's
     * short name, so the two must match.
     */
    private Map<String, Set<IpAddress>>        m_EcuIps            = new LinkedHashMap<String, Set<IpAddress>>();
    /**
     * Holds connectors read from a loaded channel as well as those created here, keyed by ECU
     * AUTOSAR path.
     */
    private Map<String, EthernetCommunicationConnector> m_Connectors = new LinkedHashMap<String, EthernetCommunicationConnector>();
    /**
     * Only connectors created by getArConnector; the export links just these into the channel,
     * because loaded ones are already referenced there.
     */
    private Map<String, EthernetCommunicationConnector> m_NewConnectors = new LinkedHashMap<String, EthernetCommunicationConnector>();

    private Map<String, EthernetCommunicationController> m_Controllers = new LinkedHashMap<String, EthernetCommunicationController>();
    /**
     * Guards the one-time export in getArCluster; it is set before the export body runs, so a
     * re-entrant call returns without repeating it.
     */
    private boolean                             m_ChannelCreated    = false;
    private Map<Long, Service>                  m_Services          = new LinkedHashMap<Long, Service>();

    /**
     * The network name is the channel's short name, and the channel's connectors and PDUs are read
     * at once.
     */
    public NetworkEth(final EthernetCluster cluster,
        final EthernetPhysicalChannel channel)
    {
        super(channel.getShortName());
        m_Cluster = cluster;
        m_Channel = channel;
        loadChannel(channel);
    }

    /**
     * When the named cluster exists, the channel with the matching short name is loaded; if either
     * is absent, the field stays null and getArCluster or getArChannel creates it later.
     */
    public NetworkEth(final String clusterName, final String channelName)
    {
        super(clusterName, channelName);
        m_Cluster =
            (EthernetCluster) Main.instance.SystemModel
                .getElementByName(getClusterName(), EthernetCluster.class);
        if (m_Cluster != null)
        {
            Log.get().Debug("Using existing Cluster: " + EbUtil.getArPath(m_Cluster));
            for (final PhysicalChannel channel : EbUtil.getChannels(m_Cluster))
            {
                if (channel.getShortName().equals(channelName))
                {
                    Log.get().Debug("Using existing Channel: " + EbUtil.getArPath(channel));
                    m_Channel = (EthernetPhysicalChannel) channel;
                    loadChannel(m_Channel);
                }
            }
        }
    }

    /**
     * Records each referenced connector and its controller under the owning ECU's AUTOSAR path and
     * skips broken references with an error log. PDUs are read from every socket connection
     * bundle, both those held by the bundle and those of each bundled connection, and wrapped as
     * MessageEth.
     */
    private void loadChannel(final EthernetPhysicalChannel channel)
    {
        for (final CommunicationConnectorRefConditional connectorRef : channel.getCommConnectors())
        {
            final CommunicationConnector connector = connectorRef.getCommunicationConnector();
            if (connector == null)
            {
                Log.get().Error("Missing connector ref in " + EbUtil.getArPath(connectorRef));
            }
            else if (connector.eIsProxy())
            {
                Log.get().Error("Invalid connector ref: " + EbUtil.getArPath(connector));
            }
            else
            {
                final CommunicationController controller = connector.getCommController();
                // The connector's container is taken to be its EcuInstance, whose path becomes the
                // cache key.
                final EcuInstance arEcu = (EcuInstance) connector.eContainer();
                final String ecuPath = EbUtil.getArPath(arEcu);
                m_Controllers.put(ecuPath, (EthernetCommunicationController) controller);
                m_Connectors.put(ecuPath, (EthernetCommunicationConnector) connector);

                // Only ECUs the system model knows by short name join the connected list; unknown
                // ones still get their connector and controller cached.
                final Ecu ecu = Main.instance.SystemModel.getEcu(arEcu.getShortName());
                if (ecu != null)
                {
                    m_ConnectedEcus.add(ecu);
                }
            }

            // A channel may carry no SoAdConfig, and then has no bundles to read.
            final SoAdConfig soadConfig = channel.getSoAdConfig();
            for (final SocketConnectionBundle bundle : soadConfig == null
                ? new ArrayList<SocketConnectionBundle>() : soadConfig.getConnectionBundles())
            {
                for (final SocketConnectionIpduIdentifier pdu : bundle.getPdus())
                {
                    addMessage(new MessageEth(pdu));
                }

                for (final SocketConnection connection : bundle.getBundledConnections())
                {
                    for (final SocketConnectionIpduIdentifier pdu : connection.getPdus())
                    {
                        addMessage(new MessageEth(pdu));
                    }
                }
            }
        }
    }

    /**
     * The set is created on an ECU's first address; adding the same address again for that ECU has
     * no effect, and insertion order is kept.
     */
    public void addEcuIp(final String ecu, final IpAddress ip)
    {
        Set<IpAddress> ips = m_EcuIps.get(ecu);
        if (ips == null)
        {
            ips = new LinkedHashSet<IpAddress>();
            m_EcuIps.put(ecu, ips);
        }
        ips.add(ip);
    }

    public void setVLanId(final Integer id)
    {
        m_VLanId = id;
    }

    public Socket getSocket(final String name)
    {
        return m_Sockets.get(name);
    }

    public Socket getSocket(String ipAddress, Integer port)
    {
        return null;
    }

    /**
     * Finds the cluster by name or creates it, makes sure the channel exists, and on the first
     * call exports sockets, endpoints, new connectors and message triggerings into the channel.
     * Everything meant for export must therefore be registered before this first call.
     */
    @Override
    public CommunicationCluster getArCluster()
    {
        if (m_Cluster == null)
        {
            m_Cluster =
                (EthernetCluster) Main.instance.SystemModel
                    .getElementByName(getClusterName(), EthernetCluster.class);
        }

        if (m_Cluster == null)
        {
            // A newly created cluster gets one conditional with baud rate 100000000 and protocol
            // name ETHERNET.
            m_Cluster =
                (EthernetCluster) new EthernetClusterFactory().ShortName(getClusterName()).validateSystem(false)
                    .create();

            new EthernetClusterConditionalFactory().EthernetCluster(m_Cluster).Baudrate(100000000L)
                .ProtocolName("ETHERNET").create();
        }

        // When the channel has to be created, getArChannel calls back into this method, and that
        // nested call runs the export below before returning.
        getArChannel();

        if ((!m_ChannelCreated))
        {
            m_ChannelCreated = true;

            // A loaded SoAdConfig is reused, so its existing bundles and connections are extended
            // rather than duplicated.
            SoAdConfig soadConfig = m_Channel.getSoAdConfig();
            if (soadConfig == null)
            {
                soadConfig = new SoAdConfigFactory().EthernetPhysicalChannel(m_Channel).create();
            }

            for (final Socket socket : m_Sockets.values())
            {
                final SocketAddress serverSocket = socket.getArSocketAddress();
                soadConfig.getSocketAddress().add(serverSocket);

                // Only sockets with client connections act as server ports and get a bundle.
                if (!socket.getConnections().isEmpty())
                {
                    SocketConnectionBundle bundle = null;
                    // Bundles are matched with ==, so only a bundle referring to the very same
                    // SocketAddress object is reused.
                    for (final SocketConnectionBundle connBundle : soadConfig.getConnectionBundles())
                    {
                        if (connBundle.getServerPort() == serverSocket)
                        {
                            bundle = connBundle;
                            break;
                        }
                    }
                    if (bundle == null)
                    {
                        bundle =
                            new SocketConnectionBundleFactory().ServerPort(serverSocket).SoAdConfig(soadConfig)
                                .create();
                    }

                    // Each client socket's connection is matched the same way by address object
                    // and otherwise created with the client's short name as label; every message
                    // in the entry then adds its IPDU identifier to it.
                    for (final Map.Entry<Socket, Set<MessageEth>> conEntry : socket.getConnections().entrySet())
                    {
                        final SocketAddress clientSocket = conEntry.getKey().getArSocketAddress();
                        SocketConnection connection = null;
                        for (final SocketConnection existingConnection : bundle.getBundledConnections())
                        {
                            if (existingConnection.getClientPort() == clientSocket)
                            {
                                connection = existingConnection;
                                break;
                            }
                        }
                        if (connection == null)
                        {
                            connection =
                                new SocketConnectionFactory().ClientPort(clientSocket).SocketConnectionBundle(bundle)
                                    .ShortLabel(clientSocket.getShortName()).create();
                        }

                        for (final MessageEth con : conEntry.getValue())
                        {
                            connection.getPdus().add(con.getArIpduIdentifier());
                        }
                    }
                }
            }

            // Each address string yields one endpoint on the channel, even when several ECUs
            // registered it.
            for (final IpAddress ne : m_NetworkEndpoints.values())
            {
                m_Channel.getNetworkEndpoints().add(ne.getArNetworkEndpoint(m_Channel));
            }

            // Each new connector is attached to the channel through its own reference conditional.
            for (final EthernetCommunicationConnector connector : m_NewConnectors.values())
            {
                final CommunicationConnectorRefConditional cond =
                    Autosar40Factory.eINSTANCE.createCommunicationConnectorRefConditional();
                cond.setCommunicationConnector(connector);
                m_Channel.getCommConnectors().add(cond);
            }

            // PDU children give PDU triggerings and signal children give signal triggerings;
            // children of other kinds add nothing.
            for (final Message message : m_Messages.values())
            {
                for (final DataElementBase child : message.getAllChilds())
                {
                    if (child instanceof PduBase)
                    {
                        m_Channel.getPduTriggerings().add(((PduBase) child).getArPduTriggering());
                    }
                    else if (child instanceof SignalBase)
                    {
                        m_Channel.getISignalTriggerings().add(((SignalBase) child).getArSignalTriggering());
                    }
                }
            }
        }
        return m_Cluster;
    }

    /**
     * Creates the channel on first need, named by the network name, with a VLAN config named after
     * the channel name and carrying m_VLanId. The getArCluster call here runs the one-time export
     * before the channel is added to the cluster.
     */
    public EthernetPhysicalChannel getArChannel()
    {
        if (m_Channel == null)
        {
            m_Channel =
                (EthernetPhysicalChannel) new EthernetPhysicalChannelFactory().ShortName(m_Name)
                    .VlanConfig(new VlanConfigFactory().ShortName(getChannelName()).VlanIdentifier(m_VLanId).create())
                    .create();
            EthernetClusterFactory.addChannel((EthernetCluster) getArCluster(), m_Channel);
        }
        return m_Channel;
    }

    /**
     * Returns the cached controller for the ECU's path; otherwise searches the ECU's controllers
     * for one whose connector is referenced by a channel of this cluster, and failing that creates
     * one. Every result is cached, so later calls for the same ECU return the same controller.
     */
    @Override
    public CommunicationController getArController(final EcuInstance ecu)
    {
        final String ecuPath = EbUtil.getArPath(ecu);
        EthernetCommunicationController controller = m_Controllers.get(ecuPath);

        if (controller == null)
        {
            // When several controllers match, the loop keeps the last one found.
            for (final CommunicationController cont : new ArrayList<CommunicationController>(ecu.getCommControllers()))
            {
                for (final EthernetCommunicationConnector conn : EbUtil.findAllReferences(cont,
                    EthernetCommunicationConnector.class))
                {
                    for (final PhysicalChannel channel : EbUtil.getParents(
                        EbUtil.findAllReferences(conn, CommunicationConnectorRefConditional.class),
                        PhysicalChannel.class))
                    {
                        // A channel sits inside a cluster conditional, which sits inside the
                        // cluster. Two container steps up therefore reach the cluster, which is
                        // compared by AUTOSAR path. The cluster is looked up as in getArCluster,
                        // without running its export before this ECU's connector is recorded.
                        final EthernetCluster cluster = m_Cluster != null ? m_Cluster
                            : Main.instance.SystemModel.getElementByName(getClusterName(), EthernetCluster.class);
                        if (cluster != null && EbUtil.getArPath(channel.eContainer().eContainer()).equals(
                            EbUtil.getArPath(cluster)))
                        {
                            controller = (EthernetCommunicationController) cont;
                            m_Controllers.put(ecuPath, controller);
                        }
                    }
                }
            }
        }

        // The new controller takes the channel name, e.g. channel "Eth1" gives a controller "Eth1"
        // inside that ECU.
        if (controller == null)
        {
            controller =
                new EthernetCommunicationControllerFactory().ShortName(getChannelName()).EcuInstance(ecu).create();
            m_Controllers.put(ecuPath, controller);
        }
        return controller;
    }

    @Override
    public autosar40.system.networkmanagement.NmCluster getArNmCluster()
    {
        return null;
    }

    /**
     * Creates a connector on the first request per ECU path, named "Conn" plus the channel name,
     * e.g. "ConnEth1", and tied to the controller from getArController. It is also recorded as
     * new, so the export links it to the channel.
     */
    @Override
    public CommunicationConnector getArConnector(final EcuInstance ecu)
    {
        final String ecuPath = EbUtil.getArPath(ecu);
        EthernetCommunicationConnector connector = m_Connectors.get(ecuPath);
        if (connector == null)
        {
            connector =
                (EthernetCommunicationConnector) new EthernetCommunicationConnectorFactory().ShortName(
                    "Conn" + getChannelName()).CommunicationController(getArController(ecu)).EcuInstance(ecu).create();
            m_Connectors.put(ecuPath, connector);
            m_NewConnectors.put(ecuPath, connector);

            // The ECU's registered addresses become endpoints of the connector; getArChannel may
            // create the channel here, which triggers the export.
            for (final IpAddress ip : m_EcuIps.get(ecu.getShortName()))
            {
                connector.getNetworkEndpoints().add(ip.getArNetworkEndpoint(getArChannel()));
            }
        }
        return connector;
    }

    /**
     * Deduplicated by address string: a second call with the same string returns the first object
     * and ignores the new gateway, but still records the ECU association.
     */
    public IpV6Address createIpV6Address(String ipString, String gateway, final String ecuName)
    {
        IpAddress ip = m_NetworkEndpoints.get(ipString);
        if (ip == null)
        {
            ip = new IpV6Address(this, ipString, gateway);
            m_NetworkEndpoints.put(ipString, ip);
        }
        addEcuIp(ecuName, ip);
        return (IpV6Address) ip;
    }

    /**
     * Deduplicated by address string: a second call with the same string returns the first object
     * and ignores the new mask, but still records the ECU association.
     */
    public IpV4Address createIpV4Address(String ipString, String subNetMask, final String ecuName)
    {
        IpAddress ip = m_NetworkEndpoints.get(ipString);
        if (ip == null)
        {
            ip = new IpV4Address(this, ipString, subNetMask);
            m_NetworkEndpoints.put(ipString, ip);
        }
        addEcuIp(ecuName, ip);
        return (IpV4Address) ip;
    }

    public IpAddress createIpAddress(String ipString, String maskOrGateway, final String ecuName)
    {
        if (ipString.contains("."))
        {
            return createIpV4Address(ipString, maskOrGateway, ecuName);
        }
        else if (ipString.contains(":"))
        {
            return createIpV6Address(ipString, maskOrGateway, ecuName);
        }
        else
        {
            return null;
        }
    }

    public Socket createSocket(final Ecu ecu, final String socketName, final IpAddress ip, final Integer port,
        final String protocolString)
    {
        // Converts the protocol text with Socket.getProtocolFromString, then delegates to the
        // overload below.
        return createSocket(ecu, socketName, ip, port, Socket.getProtocolFromString(protocolString));
    }

    /**
     * A repeated name returns the existing socket and ignores the other arguments. The
     * AUTOSAR-side name has slashes replaced, e.g. "EcuA/Diag" becomes "EcuA_Diag", while the map
     * key keeps the original name.
     */
    public Socket createSocket(final Ecu ecu, final String socketName, final IpAddress ip, final Integer port,
        final TransportProtocolConfigurationFactory.Protocol protocol)
    {
        Socket socket = m_Sockets.get(socketName);
        if (socket == null)
        {
            socket = new Socket(this, ecu, socketName.replaceAll("/", "_"), ip, port, protocol);
            m_Sockets.put(socketName, socket);
        }
        return socket;
    }

    /**
     * Siehe {@link Network#getArTpConfig()}
     */
    @Override
    public TpConfig getArTpConfig()
    {
        return null;
    }

    /**
     * Siehe {@link Network#getTpChannel(String)}
     */
    @Override
    public TpChannelCan getTpChannel(final String name)
    {
        return null;
    }

    @Override
    public MessageEth createMessage(final String messageName)
    {
        // Creates a message by name only; it is not registered with this network here.
        return new MessageEth(messageName);
    }

    /**
     * Builds one network per physical channel across all cluster variants, keyed by the channel's
     * short name. A name repeated in a later variant replaces the earlier entry, and map order
     * follows variants and their channels.
     */
    public static Map<String, ? extends Network> loadEth(final EthernetCluster cluster)
    {
        final Map<String, NetworkEth> map = new LinkedHashMap<String, NetworkEth>();
        for (final EthernetClusterConditional clusterCond : cluster.getEthernetClusterVariants())
        {
            for (final PhysicalChannel channel : clusterCond.getPhysicalChannels())
            {
                final NetworkEth network = new NetworkEth(cluster, (EthernetPhysicalChannel) channel);
                map.put(network.getName(), network);
            }
        }
        return map;
    }
}
