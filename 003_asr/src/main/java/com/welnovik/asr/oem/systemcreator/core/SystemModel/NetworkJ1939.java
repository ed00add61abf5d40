/*
 * Models one J1939 network and turns it into AUTOSAR 4 objects: a J1939 cluster with a single CAN
 * physical channel, a CAN controller and connector per ECU, and J1939 and CAN transport-protocol
 * configs. The constructor seeds the per-ECU maps from an existing cluster of the same name in the
 * system model. getArConnector and getArController then create what is missing, keeping newly made
 * connectors apart. getArCluster wires those new connectors and all message triggerings into the
 * channel once, on its first call, so connectors and messages must exist before that call. Both TP
 * config getters call getArCluster and reuse a config when exactly one already references the
 * cluster.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationConnector;
import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationController;
import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationControllerConditional;
import autosar40.system.fibex.fibex4can.cantopology.CanPhysicalChannel;
import autosar40.system.fibex.fibex4can.cantopology.J1939Cluster;
import autosar40.system.fibex.fibex4can.cantopology.J1939ClusterConditional;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.transportprotocols.CanTpConfig;
import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.system.transportprotocols.CanTpNode;
import autosar40.system.transportprotocols.J1939TpConfig;
import autosar40.system.transportprotocols.J1939TpConnection;
import autosar40.system.transportprotocols.J1939TpNode;
import autosar40.system.transportprotocols.TpConfig;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.factory.CanPhysicalChannelFactory;
import com.welnovik.asr.artopcmd.common.factory.J1939ClusterConditionalFactory;
import com.welnovik.asr.artopcmd.common.factory.J1939ClusterFactory;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.emf.common.util.EList;

public class NetworkJ1939 extends Network<MessageJ1939>
{
	/**
	 * Both baud rates are read only when getArCluster builds a new cluster; setting them after
	 * that, or when the cluster was found in the model, has no effect.
	 */
	private Integer m_Baudrate;
	private BigInteger m_BaudrateCanFd;
	
	/**
	 * Holds connectors found on the existing cluster as well as those created by getArConnector,
	 * in insertion order.
	 */
	private Map<EcuInstance, CanCommunicationConnector> m_Connectors = new LinkedHashMap<EcuInstance, CanCommunicationConnector>();
	/**
	 * Holds only connectors created by getArConnector; getArCluster adds a channel reference for
	 * each of these, because connectors taken from an existing cluster are already referenced by
	 * its channel.
	 */
	private Map<EcuInstance, CanCommunicationConnector> m_NewConnectors = new LinkedHashMap<EcuInstance, CanCommunicationConnector>();
	/**
	 * Keys carry the TpConnection_ prefix added by getTpConnection.
	 */
	private Map<String, TpConnectionJ1939> m_TpConnections = new LinkedHashMap<String, TpConnectionJ1939>();
	private J1939TpConfig m_ArTpConfig;
	private CanTpConfig m_ArCanTpConfig;
	private Map<String, TpChannelCan> m_TpChannels = new LinkedHashMap<String, TpChannelCan>();
	private J1939Cluster m_Cluster;
	private NmCluster m_NmCluster;
	private Map<EcuInstance, CanCommunicationController> m_Controllers = new LinkedHashMap<EcuInstance, CanCommunicationController>();
	/**
	 * Set by the first getArCluster call so the channel wiring runs once; connectors or messages
	 * added later never reach the channel.
	 */
	private boolean m_ChannelCreated = false;
	
	public NetworkJ1939(String name)
	{
		this(name, name);
	}
	
	public NetworkJ1939(String clusterName, String channelName)
	{
		super(clusterName, channelName);
		
		// Reuses a cluster of the same name; its connectors and controllers are indexed by the ECU
		// instance that contains them, so getArConnector and getArController return these instead
		// of creating new ones.
		m_Cluster = (J1939Cluster)Main.instance.SystemModel.getElementByName(getClusterName(), J1939Cluster.class);
		if (m_Cluster != null)
		{
			for (PhysicalChannel channel : EbUtil.getChannels(m_Cluster))
			{
				for (CommunicationConnectorRefConditional connectorRef : channel.getCommConnectors())
				{
					CommunicationConnector connector = connectorRef.getCommunicationConnector();
					CommunicationController controller = connector.getCommController();
					
					// The connector's EMF container is taken as its ECU; the casts below expect
					// CAN controllers and connectors on this cluster and throw otherwise.
					EcuInstance arEcu = (EcuInstance)connector.eContainer();
					
					//TODO Multicast handling!
					m_Controllers.put(arEcu, (CanCommunicationController)controller);
					
					m_Connectors.put(arEcu, (CanCommunicationConnector)connector);
					
					// Add ECU to cluster
					Ecu ecu = Main.instance.SystemModel.getEcu(arEcu.getShortName());
					// Only ECUs the system model knows by short name become connected ECUs, which
					// later supply the TP nodes.
					if (ecu != null)
					{
						m_ConnectedEcus.add(ecu);
					}				
				}
			}
		}
	}
	
	@Override
	public void cleanUnused()
	{
		// Builds a new map instead of removing during iteration; unused messages are dropped, kept
		// ones keep their order and are cleaned in turn.
		Map<String, MessageJ1939> messages = new LinkedHashMap<String, MessageJ1939>();
		for (Entry<String, MessageJ1939> entry : m_Messages.entrySet())
		{
			if (entry.getValue().isUsed()) 
			{
				messages.put(entry.getKey(), entry.getValue());
				entry.getValue().cleanUnused();
			}
		}
		m_Messages = messages;
	}
	
	public NmCluster getNmCluster()
	{
		return m_NmCluster;
	}
	
	@Override
	public autosar40.system.networkmanagement.NmCluster getArNmCluster()
	{
		// TODO should be created like the controllers and connectors, but it's maybe nothing that we need to support
		return null;
	}
	
	@Override
	public TpChannelCan getTpChannel(String name)
	{
		// Creates one channel per name on first request and gives it a back-reference to this
		// network; later requests return the same instance.
		if (m_TpChannels.containsKey(name))
		{
			return m_TpChannels.get(name);
		}
		else
		{
			TpChannelCan tpChannel = new TpChannelCan(name);
			tpChannel.m_Network = this;
			m_TpChannels.put(name, tpChannel);
			return tpChannel;
		}
	}
	
	@Override
	public Map<String, TpChannelCan> getTpChannels()
	{
		return m_TpChannels;
	}
	
	public TpConnectionJ1939 getTpConnection(String name)
	{
		// The prefix becomes part of the key: getTpConnection("A") stores and finds
		// TpConnection_A, while getTpConnection("TpConnection_A") uses
		// TpConnection_TpConnection_A.
		name = "TpConnection_" + name;
		if (m_TpConnections.containsKey(name))
		{
			return m_TpConnections.get(name);
		}
		else
		{
			TpConnectionJ1939 tpConnection = new TpConnectionJ1939(name);
			m_TpConnections.put(name, tpConnection);
			return tpConnection;
		}
	}
	
	public Map<String, TpConnectionJ1939> getTpConnections()
	{
		return m_TpConnections;
	}
	
	// Network Configuration
	public void setBaudrate(Integer baudrate)
	{
		m_Baudrate = baudrate;
	}
	
	public void setBaudrateCanFd(BigInteger baudrate)
	{
		m_BaudrateCanFd = baudrate;
	}
	
	   // Ar4x functions
	@Override
	public CommunicationController getArController(EcuInstance ecu)
	{
		// TODO: may only be executed when factory.getConvertMode()!!!
		
		// TODO: multicast / non multicast connections...
		
		CanCommunicationController controller = m_Controllers.get(ecu);
		// A new controller is named after the cluster and added to the ECU's controllers, with a
		// conditional variant bound to it.
		if (controller == null)
		{
			// New controller
			controller = Autosar40Factory.eINSTANCE.createCanCommunicationController();
			controller.unsetUuid();
			controller.setShortName(getClusterName());
			
			CanCommunicationControllerConditional variant = Autosar40Factory.eINSTANCE.createCanCommunicationControllerConditional();
			variant.setCanCommunicationController(controller);
			
			ecu.getCommControllers().add(controller);
			
			m_Controllers.put(ecu, controller);
		}
		
		return controller;
	}
	
	@Override
	public CommunicationConnector getArConnector(EcuInstance ecu)
	{
		// TODO: may only be executed when factory.getConvertMode()!!!
		
		// TODO: multicast / non multicast connections...
		
		CanCommunicationConnector connector = m_Connectors.get(ecu);
		
		// A new connector is named Conn plus the cluster name, e.g. cluster Body gives ConnBody,
		// and linked to the ECU's controller, which getArController creates if needed.
		if (connector == null)
		{
			// New connector
			
			connector = Autosar40Factory.eINSTANCE.createCanCommunicationConnector();
			connector.unsetUuid();
			connector.setShortName("Conn" + getClusterName());
			connector.setCommController(getArController(ecu));
			
			ecu.getConnectors().add(connector);
			
			// Create connector
			m_Connectors.put(ecu, connector);
			
			// Save as an new (uncommited) connector
			m_NewConnectors.put(ecu, connector);
		}
		
		return connector;
	}
	
	@Override
	public CommunicationCluster getArCluster()
	{
		// Builds a cluster only when none was found at construction, using the stored baud rates
		// and one CAN physical channel named by the channel name.
		if (m_Cluster == null)
		{
			m_Cluster = new J1939ClusterFactory()
				.ShortName(getClusterName())
				.validateSystem(false)
				.J1939ClusterVariant(new J1939ClusterConditionalFactory()
					.Baudrate(m_Baudrate)
					.CanFdBaudrate(m_BaudrateCanFd)
					.PhysicalChannel(new CanPhysicalChannelFactory()
						.ShortName(getChannelName())
						.create())
					.create())
				.create();
		}
		
		// On the first call only, the first channel gets a reference for each connector in
		// m_NewConnectors and the frame, PDU and signal triggerings of every message.
		if (!m_ChannelCreated)
		{
			m_ChannelCreated = true;
			
			// There's only one channel
			
			CanPhysicalChannel physChan = (CanPhysicalChannel)EbUtil.getChannels(m_Cluster).get(0);
			
			EList<CommunicationConnectorRefConditional> connectors = physChan.getCommConnectors();
			
			// Connectors
			for (CanCommunicationConnector connector : m_NewConnectors.values())
			{
				CommunicationConnectorRefConditional cond = Autosar40Factory.eINSTANCE.createCommunicationConnectorRefConditional();
				cond.setCommunicationConnector(connector);
				connectors.add(cond);
			}
			
			// Triggerings
			for (Message message : m_Messages.values())
			{
				physChan.getFrameTriggerings().add(message.getArFrameTriggering());
				
				// Children that are neither PDUs nor signals add no triggering.
				for (DataElementBase child : message.getAllChilds())
				{
					if (child instanceof PduBase)
					{
						physChan.getPduTriggerings().add(((PduBase)child).getArPduTriggering());
					}
					else if (child instanceof SignalBase)
					{
						physChan.getISignalTriggerings().add(((SignalBase)child).getArSignalTriggering());
					}
				}
			}
		}
		
		return m_Cluster;
	}
	
	@Override
	public String getName()
	{
		return m_Name;
	}
	
	/**
	 * Collects each message that is itself of the requested type plus all of its children of that
	 * type, message by message.
	 */
	public <T extends DataElementBase> List<T> getDataElements(Class<T> objectType)
	{
		List<T> childs = new ArrayList<T>();
		
		for (Entry<String, MessageJ1939> messageEntry : m_Messages.entrySet())
		{
			if (objectType.isInstance(messageEntry.getValue()))
			{
				childs.add(objectType.cast(messageEntry.getValue()));
			}
			
			childs.addAll(messageEntry.getValue().getAllChilds(objectType));
		}
		
		return childs;
	}

	@Override
	public TpConfig getArTpConfig()
	{
		// The config is cached only once found or created; while there is none and no TP
		// connection exists, each call searches again.
		if (m_ArTpConfig == null)
		{
			List<J1939TpConfig> tpconfigs = Main.instance.SystemModel.findAllReferences(getArCluster(), J1939TpConfig.class);
			// Exactly one referencing config is reused; with none or several, a new one is
			// created, but only when TP connections exist.
			if (tpconfigs.size() == 1)
			{
				m_ArTpConfig = tpconfigs.get(0);
			}
			else if (m_TpConnections.size() > 0)
			{
				m_ArTpConfig = Autosar40Factory.eINSTANCE.createJ1939TpConfig();
				m_ArTpConfig.unsetUuid();
				m_ArTpConfig.setShortName("J1939Tp_" + getClusterName());
				m_ArTpConfig.setCommunicationCluster(getArCluster());
			}
			
			// Reused or new, the config receives each TP connection that yields an AR connection
			// and one J1939 TP node per connected ECU.
			if (m_ArTpConfig != null)
			{
				for (TpConnectionJ1939 tpConnectionJ1939 : getTpConnections().values())
				{
					J1939TpConnection arTpConnection = tpConnectionJ1939.getArTpConnection(this);
					if (arTpConnection != null)
					{
						arTpConnection.setJ1939TpConfig(m_ArTpConfig);
					}
				}
				
				for (Ecu ecu : getConnectedEcus())
				{
					m_ArTpConfig.getTpNodes().add(ecu.getArTpNode(this, J1939TpNode.class));
				}
			}
		}
		
		return m_ArTpConfig;
	}
	
	@Override
	public TpConfig getArCanTpConfig() //TODO isn't CanTpConfig should be used instead?
	{
		// Same lookup as getArTpConfig, but creation depends on TP channels, and each connected
		// ECU adds both a CanTp node and a CanTp ECU entry.
		if (m_ArCanTpConfig == null)
		{
			List<CanTpConfig> tpconfigs = Main.instance.SystemModel.findAllReferences(getArCluster(), CanTpConfig.class);
			if (tpconfigs.size() == 1)
			{
				m_ArCanTpConfig = tpconfigs.get(0);
			}
			else if (m_TpChannels.size() > 0)
			{
				m_ArCanTpConfig = Autosar40Factory.eINSTANCE.createCanTpConfig();
				m_ArCanTpConfig.unsetUuid();
				m_ArCanTpConfig.setShortName("CanTp_" + getClusterName());
				m_ArCanTpConfig.setCommunicationCluster(getArCluster());
			}
			
			if (m_ArCanTpConfig != null)
			{
				// Each channel's AR channel and all its AR connections are pointed at this config.
				for (TpChannelCan tpChannel : getTpChannels().values())
				{
					tpChannel.getArTpChannel().setCanTpConfig(m_ArCanTpConfig);
					
					for (CanTpConnection connection : tpChannel.getArTpConnections())
					{
						connection.setCanTpConfig(m_ArCanTpConfig);
					}
				}
				
				for (Ecu ecu : getConnectedEcus())
				{
					m_ArCanTpConfig.getTpNodes().add(ecu.getArTpNode(this, CanTpNode.class));
					m_ArCanTpConfig.getTpEcus().add(ecu.getArCanTpEcu());
				}
			}
		}
		
		return m_ArCanTpConfig;

	}

	@Override
	public MessageJ1939 createMessage(String messageName)
	{
		return new MessageJ1939(messageName);
	}
}
