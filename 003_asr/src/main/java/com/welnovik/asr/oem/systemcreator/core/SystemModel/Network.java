/*
 * Holds one bus network's ECUs and messages, kept by name, and declares how each concrete bus type
 * builds its AUTOSAR cluster, controllers, connectors, network-management and transport-protocol
 * objects. Messages are created lazily: getMessage returns the stored one, or asks the subclass's
 * createMessage for a new one and registers it through addMessage. The static load picks the
 * concrete network type from the runtime class of an existing cluster.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4can.cantopology.CanCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.transportprotocols.TpConfig;

import com.welnovik.asr.artopcmd.common.Log;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class Network<M extends Message> extends NamedObject
{
    private String m_ClusterName;

    public Network(String name)
    {
        this(name, name);
    }

    /**
     * The channel name becomes the base object's name and the cluster name is stored separately.
     * The one-argument constructor uses the same string for both.
     */
    public Network(String clusterName, String channelName)
    {
        super(channelName);
        m_ClusterName = clusterName;
    }

    protected String getChannelName()
    {
        return getName();
    }

    protected String getClusterName()
    {
        return m_ClusterName;
    }

    /**
     * Insertion-ordered sets and maps keep the output order stable, and adding the same ECU twice
     * leaves one entry.
     */
    protected Set<Ecu> m_ConnectedEcus = new LinkedHashSet<Ecu>();
    protected Set<IpV6Address> m_IpAddresss = new LinkedHashSet<IpV6Address>();
    protected Map<String, M> m_Messages = new LinkedHashMap<String, M>();

    public void addEcu(Ecu ecu)
    {
        m_ConnectedEcus.add(ecu);
    }

    public Set<Ecu> getConnectedEcus()
    {
        return m_ConnectedEcus;
    }

    /**
     * This goes through the creating lookup, so an absent name is created and stored even when the
     * new message is not of the requested type. A stored message of another type gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Message> T getMessage(String messageName, Class<T> objectType)
    {
        Message message = getMessage(messageName);
        if (objectType.isInstance(message))
        {
            return (T) message;
        }
        return null;
    }

    public M getMessage(String messageName)
    {
        if (m_Messages.containsKey(messageName))
        {
            return m_Messages.get(messageName);
        }
        M message = createMessage(messageName);
        addMessage(message);

        return message;
    }

    public abstract M createMessage(String messageName);

    /**
     * A message whose name is already used replaces the earlier entry in the map.
     */
    public void addMessage(M message)
    {
        m_Messages.put(message.getName(), message);
        setChild(message);
    }

    public Map<String, M> getMessages()
    {
        return m_Messages;
    }

    public abstract CommunicationCluster getArCluster();

    public abstract CommunicationController getArController(EcuInstance ecu);

    public abstract autosar40.system.networkmanagement.NmCluster getArNmCluster();

    public abstract CommunicationConnector getArConnector(EcuInstance ecu);

    public abstract TpConfig getArTpConfig();

    public abstract TpChannelCan getTpChannel(String name);

    /**
     * The default returns a new empty map on each call, so entries put into it are not kept.
     */
    public Map<String, TpChannelCan> getTpChannels()
    {
        return new LinkedHashMap<String, TpChannelCan>();
    }

    public void cleanUnused()
    {

    }

    void preprocess()
    {

    }

    /**
     * Only CAN and Ethernet clusters are handled. Any other cluster type gives an empty map, and
     * the log section is still opened and closed.
     */
    public static Map<String, ? extends Network> load(CommunicationCluster cluster)
    {
        Map<String, ? extends Network> networks = new LinkedHashMap<String, Network>();
        Log.get().StartSection("Loading cluster %s", cluster);
        if (cluster instanceof CanCluster)
        {
            networks = NetworkCan.loadCan((CanCluster) cluster);
        }
        else if (cluster instanceof EthernetCluster)
        {
            networks = NetworkEth.loadEth((EthernetCluster) cluster);
        }
        Log.get().EndSection();
        return networks;
    }

    public TpConfig getArCanTpConfig()
    {
        return null;
    }
}
