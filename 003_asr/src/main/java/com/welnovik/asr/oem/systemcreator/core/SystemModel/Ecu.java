/*
 * Stands for one ECU of the system being built, backed by an EcuInstance that is looked up by name
 * or else created on demand. Data elements are recorded per network with their communication
 * direction through addDataElement. setNetwork and getArEcu then drive createNetworks, which gives
 * each used network a controller and connector, plus ports for frames, PDUs and signals, and
 * optional generated PDU groups. Network creation waits until the EcuInstance exists and runs once
 * per network. The class also caches lazily built helpers: SD configs, PDU groups, the routing
 * gateway, the CAN TP ECU and TP nodes.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibex4multiplatform.Gateway;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.networkmanagement.NmEcu;
import autosar40.system.transportprotocols.CanTpEcu;
import autosar40.system.transportprotocols.CanTpNode;
import autosar40.system.transportprotocols.J1939TpConfig;
import autosar40.system.transportprotocols.J1939TpNode;
import autosar40.system.transportprotocols.TpAddress;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.factory.J1939TpNodeFactory;
import com.welnovik.asr.artopcmd.common.factory.TpAddressFactory;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class Ecu
{
   /**
    * The name given to the constructor. It is used as the short name of a new EcuInstance and in
    * generated names such as "TpNode_<name>" and PDU group names.
    */
   String m_Name;
   EcuInstance m_EcuInstance;
   PduGroup m_PduGroup;
   /**
    * True once the EcuInstance was found in the model or added through addToSystem. It keeps
    * addToSystem from adding the instance twice.
    */
   boolean m_Existing = false;
   /**
    * Per network, every data element this ECU sends or receives together with its direction. A
    * later addDataElement for the same element replaces the direction.
    */
   Map<Network, Map<DataElementBase, CommunicationDirectionType>> m_DataElements = new LinkedHashMap<Network, Map<DataElementBase, CommunicationDirectionType>>();
   private NmEcu m_NmEcu;
   private RoutingGateway m_Gateway;
   private CanTpEcu m_TpEcu;
   /**
    * Cached TP nodes keyed by node class only. One J1939 or CAN TP node is therefore kept per
    * type, whatever network is passed to getArTpNode.
    */
   private Map<Class<?>, Identifiable> m_tpNodes = new LinkedHashMap<Class<?>, Identifiable>();
   private Integer m_NodeId;
   private Double m_NmCycleOffset;
   private Double m_NmReducedTime;

   private class NetworkInfo
   {
      NetworkInfo(Network network)
      {
         this.network = network;
      }

      /**
       * Set when createNetwork has built the controller, connector and ports, so repeated
       * createNetworks calls skip this network.
       */
      boolean networkCreated = false;
      Network network;
      CommunicationConnector connector;
      CommunicationController controller;
   }

   Map<Network, NetworkInfo> m_Networks = new LinkedHashMap<Network, NetworkInfo>();
   Map<Network, SdConfig> m_SdConfigs = new LinkedHashMap<Network, SdConfig>();

   private Map<String, PduGroup> m_PduGroups = new LinkedHashMap<String, PduGroup>();
   ISignalIPduGroup m_RxSignalGroup;
   ISignalIPduGroup m_TxSignalGroup;

   /**
    * When the ECU already exists in the model, its CAN TP ECU and gateway are adopted as well.
    */
   public Ecu(String ecuName)
   {
      m_Name = ecuName;
      m_EcuInstance = (EcuInstance)Main.instance.SystemModel.getElementByName(ecuName, EcuInstance.class);
      if (m_EcuInstance != null)
      {
         // If several CanTpEcu objects refer to the instance, the last one returned is kept.
         for (CanTpEcu tpEcu : Main.instance.SystemModel.findAllReferences(m_EcuInstance, CanTpEcu.class))
         {
            m_TpEcu = tpEcu;
         }

         Set<Gateway> gateways = EbUtil.findAllReferences(m_EcuInstance, Gateway.class);
         if (gateways.size() >= 1)
         {
            // Only the first gateway found is wrapped, even when more than one refers to the
            // instance.
            m_Gateway = new RoutingGateway(gateways.iterator().next());
         }
      }

      m_Existing = m_EcuInstance != null;
   }

   public void addToSystem(String pack)
   {
      if (!m_Existing)
      {
         // getArEcu may create the instance and its network parts before it is added to the named
         // package.
         Main.instance.SystemModel.addToSystem(Main.instance.SystemModel.getOrCreatePackage(pack), getArEcu());
         m_Existing = true;
      }
   }

   public void addToSystem(ARPackage pack)
   {
      if (!m_Existing)
      {
         Main.instance.SystemModel.addToSystem(pack, getArEcu());
         m_Existing = true;
      }
   }

   public SdConfig getSdConfig(NetworkEth network)
   {
      SdConfig config = m_SdConfigs.get(network);
      if (config == null)
      {
         // One SD config per Ethernet network, created on first request and reused afterwards.
         config = new SdConfig(network, this);
         m_SdConfigs.put(network, config);
      }
      return config;
   }

   public CommunicationController getController(NetworkCan network)
   {
      // An ECU of a loaded channel with no elements on it has no network entry: the network holds its controller.
      return m_Networks.containsKey(network) ? m_Networks.get(network).controller : network.getArController(m_EcuInstance);
   }

   /**
    * A null element is ignored. Otherwise the ECU registers itself with the element's network.
    */
   public void addDataElement(DataElementBase element, CommunicationDirectionType direction)
   {
      if (element != null)
      {
         Network network = element.getParent(Network.class);
         network.addEcu(this);
         Map<DataElementBase, CommunicationDirectionType> dataElements = m_DataElements.get(network);
         if (dataElements == null)
         {
            dataElements = new LinkedHashMap<DataElementBase, CommunicationDirectionType>();
            m_DataElements.put(network, dataElements);
         }
         dataElements.put(element, direction);

         // Walks up the parent chain with the same direction. A signal inside a PDU inside a frame
         // therefore also registers the PDU and the frame, and this overwrites any direction they
         // had before.
         if (element.getParent() instanceof DataElementBase)
         {
            addDataElement((DataElementBase)element.getParent(), direction);
         }
      }
   }

   /**
    * Removes only this element, not its parents. The element's network must already have an entry
    * from addDataElement.
    */
   public void removeDataElement(DataElementBase element)
   {
      Network network = element.getParent(Network.class);
      Map<DataElementBase, CommunicationDirectionType> dataElements = m_DataElements.get(network);
      dataElements.remove(element);
   }

   public Map<DataElementBase, CommunicationDirectionType> getDataElements(Network network)
   {
      Map<DataElementBase, CommunicationDirectionType> elements = m_DataElements.get(network);
      if (elements != null)
      {
         return elements;
      }
      // For a network with no entry, a fresh empty map is returned and not stored, so anything put
      // into it is lost.
      return new LinkedHashMap<DataElementBase, CommunicationDirectionType>();
   }

   @SuppressWarnings("unchecked")
   public <T extends DataElementBase> Map<T, CommunicationDirectionType> getDataElements(Network network, Class<T> objectType)
   {
      Map<T, CommunicationDirectionType> elements = new LinkedHashMap<T, CommunicationDirectionType>();
      for (Entry<DataElementBase, CommunicationDirectionType> element : getDataElements(network).entrySet())
      {
         if (objectType.isInstance(element.getKey()))
         {
            elements.put((T)element.getKey(), element.getValue());
         }
      }
      return elements;
   }

   public boolean isExisting()
   {
      return m_Existing;
   }

   public String getName()
   {
      return m_Name;
   }

   /**
    * A network gets an entry only if this ECU already has elements on it. createNetworks builds
    * its parts right away only when the EcuInstance already exists, and otherwise getArEcu does it
    * later.
    */
   public void setNetwork(Network network)
   {
      if (!m_Networks.containsKey(network) && !getDataElements(network).isEmpty())
      {
         m_Networks.put(network, new NetworkInfo(network));
         createNetworks();
      }
   }

   public EcuInstance getArEcu()
   {
      if (m_EcuInstance == null)
      {
         // A new instance gets no UUID and takes the ECU name as its short name.
         m_EcuInstance = Autosar40Factory.eINSTANCE.createEcuInstance();
         m_EcuInstance.unsetUuid();
         m_EcuInstance.setShortName(m_Name);
      }

      // This runs on every call; the networkCreated flags keep networks that are already built
      // from being built again.
      createNetworks();

      return m_EcuInstance;
   }

   /**
    * Placeholders are replaced case-insensitively. Any direction other than IN counts as Tx, and
    * "<bus>" and "<network>" both become the network name. For ECU "Brake", network "CAN1" and
    * direction OUT, "<ecu>_<network>_<direction>" gives "Brake_CAN1_Tx". Groups are cached by the
    * resulting name.
    */
   public PduGroup getPduGroup(String name, CommunicationDirectionType direction, Network network)
   {
      if (direction == CommunicationDirectionType.IN)
      {
         name = name.replaceAll("(?i)<direction>", "Rx");
      }
      else
      {
         name = name.replaceAll("(?i)<direction>", "Tx");
      }
      name = name.replaceAll("(?i)<ecu>", m_Name);
      name = name.replaceAll("(?i)<bus>", network.getName());
      name = name.replaceAll("(?i)<network>", network.getName());
      PduGroup pduGroup = m_PduGroups.get(name);

      if (pduGroup == null)
      {
         if (direction == CommunicationDirectionType.IN)
         {
            pduGroup = new PduGroup(name, direction, "CAN_Receive_All");
         }
         else
         {
            pduGroup = new PduGroup(name, direction, "CAN_Transmit_All");
         }

         m_PduGroups.put(name, pduGroup);
      }

      return pduGroup;
   }

   public PduGroup getPduGroup(CommunicationDirectionType direction, NetworkInfo networkInfo)
   {
      return getPduGroup("<ecu>_<network>_<direction>", direction, networkInfo.network);
   }

   private void createNetworks()
   {
      if (m_EcuInstance != null)
      {
         for (NetworkInfo networkInfo : m_Networks.values())
         {
            if (!networkInfo.networkCreated)
            {
               createNetwork(networkInfo);
            }
         }
      }
   }

   private void createNetwork(NetworkInfo networkInfo)
   {
      Set<Entry<DataElementBase, CommunicationDirectionType>> dataElements = getDataElements(networkInfo.network).entrySet();

      // A network with no elements is left unbuilt and its flag stays false, so a later
      // createNetworks call tries again.
      if (!dataElements.isEmpty())
      {
         // The flag is set before building, so a nested createNetworks reached during port
         // creation does not build this network a second time.
         networkInfo.networkCreated = true;
         networkInfo.controller = networkInfo.network.getArController(m_EcuInstance);
         networkInfo.connector = networkInfo.network.getArConnector(m_EcuInstance);

         for (Entry<DataElementBase, CommunicationDirectionType> entry : dataElements)
         {
            DataElementBase element = entry.getKey();
            if (element instanceof Message)
            {
               ((Message)element).createFramePort(entry.getValue(), networkInfo.connector);
            }
            else if (element instanceof PduBase)
            {
               ((PduBase)element).createPduPort(entry.getValue(), networkInfo.connector);

               if (element instanceof PduISignal)
               {
                  // A PDU group is generated only when the model asks for it, the PDU is in no
                  // group yet, and it is not an LdCom PDU. The group comes from the default
                  // "<ecu>_<network>_<direction>" pattern.
                  if (Main.instance.SystemModel.getGeneratePduGroups()
                        && ((PduISignal)element).getPduGroups().isEmpty()
                        && !((PduISignal)element).isLdCom())
                  {
                     getPduGroup(entry.getValue(), networkInfo).addPdu((PduISignal)element);
                  }
               }
            }
            else if (element instanceof SignalBase)
            {
               ((SignalBase)element).getSignalPort(this, entry.getValue(), networkInfo.connector);
            }
         }

         // Goes over all PDU groups of this ECU, including those of networks built earlier, giving
         // each the EcuInstance and building its model group.
         for (PduGroup group : m_PduGroups.values())
         {
            group.setEcuInstance(m_EcuInstance);
            group.getArPduGroup();
         }
      }
   }

   public RoutingGateway createGateway()
   {
      return createGateway("Gateway_" + getName());
   }

   /**
    * Replaces any gateway this ECU had, whether adopted or created before.
    */
   public RoutingGateway createGateway(String name)
   {
      m_Gateway = new RoutingGateway(name, this);
      return m_Gateway;
   }

   public RoutingGateway getOrCreateGateway()
   {
      if (m_Gateway != null)
      {
         return m_Gateway;
      }
      return createGateway();
   }

   public RoutingGateway getGateway()
   {
      return m_Gateway;
   }

   public void setNmEcu(NmEcu nmEcu)
   {
      m_NmEcu = nmEcu;
   }

   public NmEcu getNmEcu()
   {
      return m_NmEcu;
   }

   public CanTpEcu getArCanTpEcu()
   {
      if (m_TpEcu == null)
      {
         m_TpEcu = Autosar40Factory.eINSTANCE.createCanTpEcu();
         // getArEcu creates the EcuInstance and its networks first if they are not there yet.
         m_TpEcu.setEcuInstance(getArEcu());
      }
      return m_TpEcu;
   }

   @SuppressWarnings("unchecked")
   public <T extends Identifiable> T getArTpNode(Network network, Class<T> type)
   {
      // A cache hit returns the node without looking at the network argument.
      Identifiable tpNode = m_tpNodes.get(type);
      if (tpNode == null)
      {
         // An ECU of a loaded channel with no elements on it has no network entry: the network holds its connector.
         CommunicationConnector connector = m_Networks.containsKey(network) ? m_Networks.get(network).connector
               : network.getArConnector(m_EcuInstance);
         // Without a connector nothing is looked up or cached, and the method returns null.
         if (connector != null)
         {
            // If several nodes refer to the connector, the last one found, unwrapped, is used.
            for (T oldTpNode : EbUtil.findAllReferences(connector, type))
            {
               tpNode = EbUtil.unwrapSplitableObject(oldTpNode);
            }
            // A new node is built for J1939 and CAN types only if no existing node was found above.
            if (tpNode == null && type == J1939TpNode.class)
            {
               // The TP address takes this ECU's node ID and is added to the network's TP config,
               // which must be a J1939TpConfig here.
               TpAddress tpAddress = new TpAddressFactory()
               .ShortName("TpAddress_"+m_Name)
               .TpAddress(getNodeId())
               .create();
               ((J1939TpConfig)network.getArTpConfig()).getTpAddress().add(tpAddress);
               tpNode = new J1939TpNodeFactory()
                  .ShortName("TpNode_" + m_Name)
                  .Connector(connector)
                  .TpAddress(tpAddress)
                  .create();
            }
            else if (tpNode == null && type == CanTpNode.class)
            {
               tpNode = Autosar40Factory.eINSTANCE.createCanTpNode();
               tpNode.unsetUuid();
               tpNode.setShortName("TpNode_" + m_Name);
               ((CanTpNode)tpNode).setConnector(connector);
            }
            // For any other type with no existing node, null is stored, and the next call searches
            // again.
            m_tpNodes.put(type, tpNode);
         }
      }
      return (T)tpNode;
   }

   public void setNodeId(Integer nodeId)
   {
      m_NodeId = nodeId;
   }

   public Integer getNodeId()
   {
      return m_NodeId;
   }

   public void setNmCycleOffset(Double offset)
   {
      m_NmCycleOffset = offset;
   }

   public Double getNmCycleOffset()
   {
      return m_NmCycleOffset;
   }

   public void setNmReducedTime(Double reducedTime)
   {
      m_NmReducedTime = reducedTime;
   }

   public Double getNmReducedTime()
   {
      return m_NmReducedTime;
   }

   public Map<String, PduGroup> getPduGroups()
   {
      return m_PduGroups;
   }

   /**
    * Passes preprocessing on to each SD config of this ECU, in the order they were created.
    */
   void preprocess()
   {
      for (SdConfig sdConfig : m_SdConfigs.values())
      {
         sdConfig.preprocess();
      }
   }
}
