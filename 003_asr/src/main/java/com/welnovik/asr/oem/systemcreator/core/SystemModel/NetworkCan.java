/*
 * Models one CAN network, either loaded from an existing cluster in the system model or built from
 * scratch, and turns it into AUTOSAR CAN elements on demand. Loading reads the first physical
 * channel and records each ECU's controller and connector, plus one message per frame triggering.
 * The getAr methods create controllers, connectors, the cluster and the CAN TP configuration
 * lazily and cache them, so repeated calls return the same objects. Connectors and messages are
 * added to the physical channel only during the first getArCluster call, so getArConnector and
 * message registration have to happen before it.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4can.cantopology.CanCluster;
import autosar40.system.fibex.fibex4can.cantopology.CanClusterConditional;
import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationConnector;
import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationController;
import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationControllerConditional;
import autosar40.system.fibex.fibex4can.cantopology.CanPhysicalChannel;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.transportprotocols.CanTpConfig;
import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.system.transportprotocols.CanTpNode;
import autosar40.system.transportprotocols.TpConfig;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.CanClusterConditionalFactory;
import com.welnovik.asr.artopcmd.common.factory.CanClusterFactory;
import com.welnovik.asr.artopcmd.common.factory.CanPhysicalChannelFactory;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;

public class NetworkCan extends Network<MessageCan>
{
    /**
     * The baudrates are used only when getArCluster builds a new cluster; a loaded cluster keeps
     * its own values.
     */
    private Integer m_Baudrate;
    private BigInteger m_BaudrateCanFd;
    /**
     * Keyed by the ECU instance that owns the connector; both loaded and newly created connectors
     * are stored here.
     */
    private Map<EcuInstance, CanCommunicationConnector> m_Connectors = new LinkedHashMap<EcuInstance, CanCommunicationConnector>();
    // connectors created here that still have to be referenced by the physical channel
    private Map<EcuInstance, CanCommunicationConnector> m_NewConnectors = new LinkedHashMap<EcuInstance, CanCommunicationConnector>();

    private Map<String, TpChannelCan> m_TpChannels = new LinkedHashMap<String, TpChannelCan>();
    private CanTpConfig m_ArTpConfig;

    CanCluster m_Cluster;
    CanPhysicalChannel m_Channel;
    private NmCluster m_NmCluster;

    private Map<EcuInstance, CanCommunicationController> m_Controllers = new LinkedHashMap<EcuInstance, CanCommunicationController>();

    /**
     * Makes the channel filling in getArCluster run only once, so connectors or messages added
     * afterwards are not put on the channel.
     */
    private boolean m_ChannelCreated = false;

    @Override
    public void cleanUnused()
    {
        // Builds a new map instead of removing entries during iteration. Unused messages are
        // dropped, kept ones are cleaned in turn, and their order is preserved.
        Map<String, MessageCan> messages = new LinkedHashMap<String, MessageCan>();
        for (Map.Entry<String, MessageCan> entry : m_Messages.entrySet())
        {
            if (entry.getValue().isUsed())
            {
                messages.put(entry.getKey(), entry.getValue());
                entry.getValue().cleanUnused();
            }
        }
        m_Messages = messages;
    }

    NetworkCan(CanCluster cluster)
    {
        // Here the cluster and channel names are both the cluster's short name.
        super(cluster.getShortName());

        loadCluster(cluster);

        // The network-management cluster is created only after the cluster and channel fields have
        // been loaded.
        m_NmCluster = new NmCluster(this);
    }

    public NetworkCan(String name)
    {
        this(name, name);
    }

    public NetworkCan(String clusterName, String channelName)
    {
        super(clusterName, channelName);

        // Looks up an existing cluster by the cluster name. If none is found, loadCluster stores
        // null and getArCluster builds a cluster later.
        loadCluster((CanCluster) Main.instance.SystemModel.getElementByName(clusterName, CanCluster.class));

        m_NmCluster = new NmCluster(this);
    }

    void loadCluster(CanCluster cluster)
    {
        m_Cluster = cluster;

        if (cluster == null)
        {
            return;
        }

        Log logCluster = Log.get().StartSection("Loading existing cluster '%s'", m_Cluster).print();
        // Only the cluster's first physical channel is read.
        loadChannel((CanPhysicalChannel) EbUtil.getChannels(m_Cluster).get(0));
        logCluster.close();
    }

    void loadChannel(CanPhysicalChannel channel)
    {
        m_Channel = channel;

        if (channel == null)
        {
            return;
        }

        Log.get().StartSection("Loading existing channel '%s'", channel).print();

        // Each ECU on the channel is found as the container of its connector. These connectors are
        // not put in m_NewConnectors, because the channel already references them.
        for (CommunicationConnectorRefConditional connectorRef : channel.getCommConnectors())
        {
            CommunicationConnector connector = connectorRef.getCommunicationConnector();
            CommunicationController controller = connector.getCommController();
            EcuInstance arEcu = (EcuInstance) connector.eContainer();
            m_Controllers.put(arEcu, (CanCommunicationController) controller);
            m_Connectors.put(arEcu, (CanCommunicationConnector) connector);

            // ECUs the system model does not know by short name are left out of the connected set,
            // although their controller and connector are still recorded.
            Ecu ecu = Main.instance.SystemModel.getEcu(arEcu.getShortName());
            if (ecu != null)
            {
                m_ConnectedEcus.add(ecu);
            }
        }
        // Adds one message per frame triggering, registered under its name.
        for (FrameTriggering frameTriggering : m_Channel.getFrameTriggerings())
        {
            addMessage(new MessageCan(frameTriggering));
        }
        Log.get().EndSection();
    }

    public NmCluster getNmCluster()
    {
        return m_NmCluster;
    }

    @Override
    public autosar40.system.networkmanagement.NmCluster getArNmCluster()
    {
        return m_NmCluster.getArNmCluster();
    }

    @Override
    public TpChannelCan getTpChannel(String name)
    {
        if (m_TpChannels.containsKey(name))
        {
            return m_TpChannels.get(name);
        }
        // The back-reference is set before the channel is cached, and later calls with the same
        // name return this same object.
        TpChannelCan tpChannel = new TpChannelCan(name);
        tpChannel.m_Network = this;
        m_TpChannels.put(name, tpChannel);
        return tpChannel;
    }

    @Override
    public Map<String, TpChannelCan> getTpChannels()
    {
        return m_TpChannels;
    }

    public void setBaudrate(Integer baudrate)
    {
        m_Baudrate = baudrate;
    }

    public void setBaudrateCanFd(BigInteger baudrate)
    {
        m_BaudrateCanFd = baudrate;
    }

    @Override
    public CommunicationController getArController(EcuInstance ecu)
    {

        // A controller is created only on the first request for each ECU. It is named after the
        // cluster and attached to the ECU, so each ECU gets one controller for this network.
        CanCommunicationController controller = m_Controllers.get(ecu);
        if (controller == null)
        {
            controller = Autosar40Factory.eINSTANCE.createCanCommunicationController();
            controller.unsetUuid();
            controller.setShortName(getClusterName());

            CanCommunicationControllerConditional variant = Autosar40Factory.eINSTANCE
                    .createCanCommunicationControllerConditional();
            variant.setCanCommunicationController(controller);
            ecu.getCommControllers().add(controller);

            m_Controllers.put(ecu, controller);
        }
        return controller;
    }

    @Override
    public CommunicationConnector getArConnector(EcuInstance ecu)
    {
        // A new connector is tied to the ECU's controller, which getArController creates if
        // needed. It is also recorded in m_NewConnectors so that getArCluster makes the channel
        // reference it.
        CanCommunicationConnector connector = m_Connectors.get(ecu);
        if (connector == null)
        {
            connector = Autosar40Factory.eINSTANCE.createCanCommunicationConnector();
            connector.unsetUuid();
            connector.setShortName("Conn" + getClusterName());
            connector.setCommController(getArController(ecu));
            ecu.getConnectors().add(connector);

            m_Connectors.put(ecu, connector);
            m_NewConnectors.put(ecu, connector);
        }
        return connector;
    }

    @Override
    public CommunicationCluster getArCluster()
    {

        // Builds a cluster with one physical channel when none was loaded. The channel takes
        // super.getName(), the channel name, because getName here returns the cluster name.
        if (m_Cluster == null)
        {
            m_Cluster = new CanClusterFactory().ShortName(getClusterName()).validateSystem(false)
                    .CanClusterVariant(new CanClusterConditionalFactory().Baudrate(m_Baudrate)
                            .CanFdBaudrate(m_BaudrateCanFd)
                            .PhysicalChannel(new CanPhysicalChannelFactory().ShortName(super.getName()).create())
                            .create())
                    .create();
        }

        if (!m_ChannelCreated)
        {
            m_ChannelCreated = true;
            // Works on the first channel, the same one loadCluster reads.
            CanPhysicalChannel physChan = (CanPhysicalChannel) EbUtil.getChannels(m_Cluster).get(0);

            EList<CommunicationConnectorRefConditional> connectors = physChan.getCommConnectors();
            for (CanCommunicationConnector connector : m_NewConnectors.values())
            {
                CommunicationConnectorRefConditional cond = Autosar40Factory.eINSTANCE
                        .createCommunicationConnectorRefConditional();
                cond.setCommunicationConnector(connector);
                connectors.add(cond);
            }

            // For example, a message holding one PDU with two signals adds one frame triggering,
            // one PDU triggering and two signal triggerings.
            for (Message message : m_Messages.values())
            {
                physChan.getFrameTriggerings().add(message.getArFrameTriggering());
                for (DataElementBase child : message.getAllChilds())
                {
                    if (child instanceof PduBase)
                    {
                        physChan.getPduTriggerings().add(((PduBase) child).getArPduTriggering());
                    }
                    else if (child instanceof SignalBase)
                    {
                        physChan.getISignalTriggerings().add(((SignalBase) child).getArSignalTriggering());
                    }
                }
            }

        }

        return m_Cluster;
    }

    @Override
    public String getName()
    {
        return getClusterName();
    }

    /**
     * Collects, in message order, each message that is itself of the requested type, followed by
     * its matching descendants.
     */
    public <T extends DataElementBase> List<T> getDataElements(Class<T> objectType)
    {
        List<T> childs = new ArrayList<T>();

        for (Map.Entry<String, MessageCan> messageEntry : m_Messages.entrySet())
        {
            if (objectType.isInstance(messageEntry.getValue()))
            {
                childs.add((T) messageEntry.getValue());
            }
            childs.addAll(messageEntry.getValue().getAllChilds(objectType));
        }

        return childs;
    }

    @Override
    public TpConfig getArTpConfig()
    {
        // The config stays null when nothing is found and there are no TP channels, so the search
        // runs again on the next call.
        if (m_ArTpConfig == null)
        {
            // Calling getArCluster here also triggers the one-time channel filling.
            List<CanTpConfig> tpconfigs = Main.instance.SystemModel.findAllReferences(getArCluster(),
                    CanTpConfig.class);
            // Exactly one existing config that references the cluster is reused. With none or
            // several, a new config is created, but only if TP channels exist.
            if (tpconfigs.size() == 1)
            {
                m_ArTpConfig = tpconfigs.get(0);
            }
            else if (m_TpChannels.size() > 0)
            {
                m_ArTpConfig = Autosar40Factory.eINSTANCE.createCanTpConfig();
                m_ArTpConfig.unsetUuid();
                m_ArTpConfig.setShortName("CanTp_" + getClusterName());
                m_ArTpConfig.setCommunicationCluster(getArCluster());
            }

            // Binds every TP channel and its connections to the config, and adds a TP node and a
            // TP ECU for each connected ECU, whether the config was found or created.
            if (m_ArTpConfig != null)
            {
                for (TpChannelCan tpChannel : getTpChannels().values())
                {
                    tpChannel.getArTpChannel().setCanTpConfig(m_ArTpConfig);
                    for (CanTpConnection connection : tpChannel.getArTpConnections())
                    {
                        connection.setCanTpConfig(m_ArTpConfig);
                    }

                }

                for (Ecu ecu : getConnectedEcus())
                {
                    m_ArTpConfig.getTpNodes().add(ecu.getArTpNode(this, CanTpNode.class));
                    m_ArTpConfig.getTpEcus().add(ecu.getArCanTpEcu());
                }
            }

        }
        return m_ArTpConfig;
    }

    @Override
    public MessageCan createMessage(String messageName)
    {
        return new MessageCan(messageName);
    }

    /**
     * Returns a single-entry map keyed by the cluster's short name.
     */
    static Map<String, NetworkCan> loadCan(CanCluster cluster)
    {
        Map<String, NetworkCan> map = new LinkedHashMap<String, NetworkCan>();
        NetworkCan network = new NetworkCan(cluster);
        map.put(network.getName(), network);
        return map;
    }

}
