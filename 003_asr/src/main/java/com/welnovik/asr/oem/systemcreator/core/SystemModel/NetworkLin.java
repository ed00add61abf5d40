/*
 * Models one LIN network and turns it into AUTOSAR 4 objects: a LIN cluster with a single physical
 * channel, a controller and connector per ECU, and a schedule table. An existing cluster of the
 * same name seeds the per-ECU maps at construction; getArConnector and getArController create what
 * is missing, recording new connectors separately. The first getArCluster call wires those
 * connectors, all message triggerings and the schedule entries into the channel. TP channel, TP
 * config and NM cluster requests all return null.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4lin.lincommunication.LinScheduleTable;
import autosar40.system.fibex.fibex4lin.lintopology.LinCluster;
import autosar40.system.fibex.fibex4lin.lintopology.LinClusterConditional;
import autosar40.system.fibex.fibex4lin.lintopology.LinCommunicationController;
import autosar40.system.fibex.fibex4lin.lintopology.LinCommunicationConnector;
import autosar40.system.fibex.fibex4lin.lintopology.LinMaster;
import autosar40.system.fibex.fibex4lin.lintopology.LinMasterConditional;
import autosar40.system.fibex.fibex4lin.lintopology.LinPhysicalChannel;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.transportprotocols.TpConfig;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.emf.common.util.EList;

public class NetworkLin extends Network<MessageLin>
{
	private Map<EcuInstance, LinCommunicationConnector> m_Connectors = new LinkedHashMap<EcuInstance, LinCommunicationConnector>();
	private Map<EcuInstance, LinCommunicationConnector> m_NewConnectors = new LinkedHashMap<EcuInstance, LinCommunicationConnector>();
	private Map<EcuInstance, LinCommunicationController> m_Controllers = new LinkedHashMap<EcuInstance, LinCommunicationController>();
	private boolean m_ChannelCreated = false;
	/**
	 * Package-visible; found by name at construction or created by getArCluster.
	 */
	LinCluster m_Cluster;
	
	public NetworkLin(String name)
	{
		this(name, name);
	}
	
	public NetworkLin(String clusterName, String channelName)
	{
		super(clusterName, channelName);
		
		// Reuses a cluster of this name; its connectors and controllers are indexed by containing
		// ECU instance, and ECUs known to the system model by short name become connected ECUs.
		m_Cluster = (LinCluster)Main.instance.SystemModel.getElementByName(clusterName, LinCluster.class);
		if (m_Cluster != null)
		{
			for (PhysicalChannel channel : EbUtil.getChannels(m_Cluster))
			{
				for (CommunicationConnectorRefConditional connectorRef : channel.getCommConnectors())
				{
					CommunicationConnector connector = connectorRef.getCommunicationConnector();
					CommunicationController controller = connector.getCommController();
					
					EcuInstance arEcu = (EcuInstance)connector.eContainer();
					
					//TODO Multicast handling!
					m_Controllers.put(arEcu, (LinCommunicationController)controller);
					
					m_Connectors.put(arEcu, (LinCommunicationConnector)connector);
					
					// Add ECU to cluster
					Ecu ecu = Main.instance.SystemModel.getEcu(arEcu.getShortName());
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
		Map<String, MessageLin> messages = new LinkedHashMap<String, MessageLin>();
		for (Entry<String, MessageLin> entry : m_Messages.entrySet())
		{
			if (entry.getValue().isUsed()) 
			{
				messages.put(entry.getKey(), entry.getValue());
				entry.getValue().cleanUnused();
			}
		}
		m_Messages = messages;
	}
	
	/**
	 * Always null, so LIN offers no TP channel to callers.
	 */
	@Override
	public TpChannelCan getTpChannel(String name)
	{
		// LIN does not have an existing ArTpChanel yet
		return null;
	}
	
	// Ar4x functions
	@Override
	public CommunicationController getArController(EcuInstance ecu)
	{
		// TODO: may only be executed when factory.getConvertMode()!!!
		
		// TODO: multicast / non multicast connections...
		
		LinCommunicationController controller = m_Controllers.get(ecu);
		// Each controller created here is a LIN master named by the network name and tied to the
		// ECU through its ecuInstance reference; controllers found at construction are returned
		// unchanged.
		if (controller == null)
		{
			// New controller
			controller = Autosar40Factory.eINSTANCE.createLinMaster();
			controller.unsetUuid();
			controller.setShortName(m_Name);
			
			LinMasterConditional variant = Autosar40Factory.eINSTANCE.createLinMasterConditional();
			variant.setLinMaster((LinMaster)controller);
			controller.setEcuInstance(ecu);
			
			
			m_Controllers.put(ecu, controller);
		}
		
		return controller;
	}
	
	@Override
	public CommunicationConnector getArConnector(EcuInstance ecu)
	{
		// TODO: may only be executed when factory.getConvertMode()!!!
		
		// TODO: multicast / non multicast connections...
		
		LinCommunicationConnector connector = m_Connectors.get(ecu);
		
		// A new connector is named Conn plus the cluster name, linked to the ECU's controller,
		// which getArController makes if needed, and recorded in m_NewConnectors so getArCluster
		// references it from the channel.
		if (connector == null)
		{
			// New connector
			
			connector = Autosar40Factory.eINSTANCE.createLinCommunicationConnector();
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
		// Builds a cluster with one physical channel only when none was found at construction.
		if (m_Cluster == null)
		{
			m_Cluster = Autosar40Factory.eINSTANCE.createLinCluster();
			m_Cluster.unsetUuid();
			m_Cluster.setShortName(getClusterName());
			
			LinClusterConditional clustCond = Autosar40Factory.eINSTANCE.createLinClusterConditional();
			clustCond.setLinCluster(m_Cluster);
			
			LinPhysicalChannel physChan = Autosar40Factory.eINSTANCE.createLinPhysicalChannel();
			physChan.unsetUuid();
			physChan.setShortName(getChannelName());
			clustCond.getPhysicalChannels().add(physChan);
		}
		
		// Runs once; connectors and messages added after the first call are wired into neither the
		// channel nor the schedule.
		if (!m_ChannelCreated)
		{
			m_ChannelCreated = true;
			
			// There's only one channel
			
			LinPhysicalChannel physChan = (LinPhysicalChannel)EbUtil.getChannels(m_Cluster).get(0);
			
			EList<CommunicationConnectorRefConditional> connectors = physChan.getCommConnectors();
			
			// A single schedule table named Normal is created on the channel; each message
			// contributes one application entry, in message order.
			LinScheduleTable scheduleTable = Autosar40Factory.eINSTANCE.createLinScheduleTable();
			scheduleTable.setShortName("Normal");
			scheduleTable.unsetUuid();
			scheduleTable.setLinPhysicalChannel(physChan);
			
			// Connectors
			for (LinCommunicationConnector connector : m_NewConnectors.values())
			{
				CommunicationConnectorRefConditional cond = Autosar40Factory.eINSTANCE.createCommunicationConnectorRefConditional();
				cond.setCommunicationConnector(connector);
				connectors.add(cond);
			}
			
			// Triggerings
			for (Message message : m_Messages.values())
			{
				// Triggerings are tied to the channel by setting their channel reference rather
				// than by adding them to the channel's lists.
				message.getArFrameTriggering().setPhysicalChannel(physChan);
				
				scheduleTable.getTableEntries().add(((MessageLin)message).getArApplicationEntry());
				
				for (DataElementBase child : message.getAllChilds())
				{
					if (child instanceof PduBase)
					{
						((PduBase)child).getArPduTriggering().setPhysicalChannel(physChan);
					}
					else if (child instanceof SignalBase)
					{
						((SignalBase)child).getArSignalTriggering().setPhysicalChannel(physChan);
					}
				}
			}
		}
		
		return m_Cluster;
	}
	
	@Override
	public String getName()
	{
		// Reports the cluster name as the network name.
		return getClusterName();
	}
	
	/**
	 * Collects each message of the requested type and each of its children of that type.
	 */
	public <T extends DataElementBase> List<T> getDataElements(Class<T> objectType)
	{
		List<T> childs = new ArrayList<T>();
		
		for (Entry<String, MessageLin> messageEntry : m_Messages.entrySet())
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
		// LIN has no transport-protocol config here, so this is always null.
		return null;
	}

	@Override
	public MessageLin createMessage(String messageName)
	{
		return new MessageLin(messageName);
	}

	@Override
	public autosar40.system.networkmanagement.NmCluster getArNmCluster()
	{
		// TODO Maybe needed in future
		return null;
	}

}
