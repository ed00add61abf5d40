/*
 * Mirrors every LIN channel of the model onto an Ethernet channel as UDP socket traffic, one
 * socket connection per LIN cluster. apply first calls initEthChannel, which finds or creates the
 * ECU's Ethernet connector, channel, SoAd config, gateway and local and remote network endpoints,
 * and binds them into the factory fields. Only then does processChannel run for each LIN physical
 * channel, creating sockets and PDU triggerings through those pre-bound factories. The channel's
 * number picks both the UDP port and the upper byte of each header id. The Mode setting picks how
 * each LIN PDU is carried over.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationController;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SoAdConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.system.fibex.fibex4lin.lincommunication.ApplicationEntry;
import autosar40.system.fibex.fibex4lin.lincommunication.LinFrameTriggering;
import autosar40.system.fibex.fibex4lin.lincommunication.LinScheduleTable;
import autosar40.system.fibex.fibex4lin.lincommunication.ScheduleTableEntry;
import autosar40.system.fibex.fibex4lin.lintopology.LinCluster;
import autosar40.system.fibex.fibex4lin.lintopology.LinClusterConditional;
import autosar40.system.fibex.fibex4lin.lintopology.LinPhysicalChannel;
import autosar40.system.fibex.fibex4multiplatform.Gateway;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.UserDefinedPdu;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ApplicationEndpointFactory;
import com.welnovik.asr.artopcmd.common.factory.CyclicTimingFactory;
import com.welnovik.asr.artopcmd.common.factory.EthernetCommunicationConnectorFactory;
import com.welnovik.asr.artopcmd.common.factory.EthernetPhysicalChannelFactory;
import com.welnovik.asr.artopcmd.common.factory.GatewayFactory;
import com.welnovik.asr.artopcmd.common.factory.IPduMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.IPduPortFactory;
import com.welnovik.asr.artopcmd.common.factory.IPduTimingFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalPortFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalTriggeringFactory;
import com.welnovik.asr.artopcmd.common.factory.Ipv6ConfigurationFactory;
import com.welnovik.asr.artopcmd.common.factory.NetworkEndpointFactory;
import com.welnovik.asr.artopcmd.common.factory.PduTriggeringFactory;
import com.welnovik.asr.artopcmd.common.factory.SoAdConfigFactory;
import com.welnovik.asr.artopcmd.common.factory.SoAdRoutingGroupFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketAddressFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionBundleFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionIpduIdentifierFactory;
import com.welnovik.asr.artopcmd.common.factory.TransmissionModeDeclarationFactory;
import com.welnovik.asr.artopcmd.common.factory.TransmissionModeTimingFactory;
import com.welnovik.asr.artopcmd.common.factory.UdpTpFactory;
import com.welnovik.asr.artopcmd.common.factory.UserDefinedPduFactory;
import com.welnovik.asr.artopcmd.common.factory.VlanConfigFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueDouble;
import com.welnovik.asr.artopcmd.core.args.ConfigValueEnum;
import com.welnovik.asr.artopcmd.core.args.ConfigValueInteger;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDoubleDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueIntegerDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Patch that builds the LIN-to-Ethernet mirror. It keeps the Ethernet objects and channel-id
 * counters as fields across processChannel calls, so one instance handles one apply run.
 */
@PatchIsHidden
public class PatchLinToEthMirror extends PatchBase
{
    /**
     * Selects the branch in processChannel. CDD copies each LIN PDU into a new user-defined PDU.
     * PduR and CANoe reuse the LIN ISignalIPdu on the Ethernet channel, and CANoe also adds signal
     * triggerings.
     */
    enum ModeEnum
    {
        PduR,CDD,CANoe
    }
    
    /**
     * The field has the same name as its type, so Configuration.X.getValue() reads the configured
     * or default value of setting X.
     */
    Configuration Configuration = new Configuration();
    
    private class Configuration extends PatchConfigurationBase
    {
        private ChannelName ChannelName;
        private VlanId VlanId;
        private BasePort BasePort;
        private RemoteIp RemoteIp;
        private LocalIp LocalIp;
        private DefaultRouter DefaultRouter;
        private PduCollectionTimeout PduCollectionTimeout;
        private PduCollectionSize PduCollectionSize;
        private ForCANoe ForCANoe;
        private Mode Mode;

        @ConfigValueStringDefault(defaultValue = "VLAN_Komfort")
        private class ChannelName extends ConfigValueString
        {
        }
        
        @ConfigValueIntegerDefault(defaultValue = 42)
        private class VlanId extends ConfigValueInteger
        {
        }
        
        @ConfigValueIntegerDefault(defaultValue = 10000)
        private class BasePort extends ConfigValueInteger
        {
        }
        
        @ConfigValueStringDefault(defaultValue = "fd53:7cb8:0383:0005:0000:0000:0000:00ff")
        private class RemoteIp extends ConfigValueString
        {
        }
        
        @ConfigValueStringDefault(defaultValue = "fd53:7cb8:0383:0005:0000:0000:0000:000e")
        private class LocalIp extends ConfigValueString
        {
        }
        
        @ConfigValueStringDefault(defaultValue = "fd53:7cb8:0383:0005:0000:0000:0000:fc10")
        private class DefaultRouter extends ConfigValueString
        {
        }
        
        @ConfigValueDoubleDefault(defaultValue = 0.01)
        private class PduCollectionTimeout extends ConfigValueDouble
        {
        
        }
        
        @ConfigValueIntegerDefault(defaultValue = 1400)
        private class PduCollectionSize extends ConfigValueInteger
        {
        
        }
        
        @ConfigValueBooleanDefault(defaultValue = false)
        private class ForCANoe extends ConfigValueBoolean
        {
        }
        
        /**
         * The default is given as the string "PduR" and resolves to the ModeEnum constant of that
         * name.
         */
        @ConfigValueStringDefault(defaultValue = "PduR")
        private class Mode extends ConfigValueEnum<ModeEnum>
        {
        }
    }

    /**
     * Set by initEthChannel to an existing channel named by ChannelName, or to a newly created
     * one.
     */
    private EthernetPhysicalChannel m_EthChannel;
    private EthernetCommunicationConnector m_EthCon;
    /**
     * Next candidate for an index-based channel id. It is shared over all processChannel calls and
     * grows by one for every processed channel.
     */
    private Integer m_ChannelId = 0;
    /**
     * Filled in full by apply before any channel is processed, so index-based ids also avoid the
     * ids of clusters that come later.
     */
    private Set<Integer> m_NamedChannelIds = new HashSet<Integer>();



    /**
     * Performs no check, so every configuration is accepted.
     */
    @Override
    public boolean validate()
    {
        return true;
    }

    public void apply(SystemModel model)
    {
        List<ARObject> elements = model.getElementsByType(ARObject.class);
        
        Log.get().Info("Creating Lin mirror in mode '%s'", Configuration.Mode.getValue());

        // Must run before processChannel, because it sets the connector, the endpoints and the
        // factory bindings that processChannel uses.
        initEthChannel(elements);

        // The ids that channels take from their cluster names, which no index based id may take
        for (LinCluster linCluster : EbUtil.filterElements(elements, LinCluster.class))
        {
            try
            {
                // For example, "HCP4_LIN7" gives 7. A name that still holds non-digits after the
                // removal throws, and that cluster adds no id.
                m_NamedChannelIds.add(Integer.parseInt(linCluster.getShortName().replace("HCP4_LIN", "")));
            }
            catch (NumberFormatException e)
            {
            }
        }

        // Every LIN physical channel of every variant of every LIN cluster goes through
        // processChannel, in this order.
        for (LinCluster linCluster : EbUtil.filterElements(elements, LinCluster.class))
            for (LinClusterConditional variant : linCluster.getLinClusterVariants())
                for (LinPhysicalChannel channel : EbUtil.filterElements(variant.getPhysicalChannels(),
                        LinPhysicalChannel.class))                
                    processChannel(channel);
    }

    private void processChannel(LinPhysicalChannel channel)
    {
        // Names and ids come from the owning cluster's short name, not from the channel's own
        // name.
        String channelName = EbUtil.getClusterOfChannel(channel).getShortName();
        Integer ChannelId = 0;
        try
        {
            // Same parsing as in apply, so a channel whose id was collected there gets that id
            // back here.
            ChannelId = Integer.parseInt(channelName.replace("HCP4_LIN", ""));
        }
        catch (NumberFormatException e)
        {
            // m_ChannelId counts every processed channel, including those with parsed ids; the
            // parsed ids of all channels are skipped, so no two channels share a port and header
            // id prefix.
            while (m_NamedChannelIds.contains(m_ChannelId)) m_ChannelId++;
            // Example: if the named ids are {0, 1} and m_ChannelId is 0, the loop moves it to 2,
            // and this channel uses 2.
            ChannelId = m_ChannelId;
            Log.get().Warning("Failed to get channel id for channel '%s', using index based instead: '%s'", channelName, ChannelId);
        }
        
        // With the default base port 10000, channel id 3 gives UDP port 10003.
        Integer port = ChannelId + Configuration.BasePort.getValue();
        Log.get().Info("Using port '%s' for channel '%s'", port, channelName);
        
        // The channel id goes into the upper byte of the socket header id
        ChannelId = ChannelId << 24;
        
        // The local address sits on the local network endpoint and is bound to the mirror
        // connector. The remote address sits on the remote endpoint with no connector. Both use
        // the same fixed UDP port.
        SocketAddress socketLocal = SocketAddressFactory.New().ShortName("SA_" + channelName + "_Local").ApplicationEndpoint(new ApplicationEndpointFactory()
                .ShortName("AE_" + channelName + "_Local").NetworkEndpoint(m_NetworkEndpointLocal)
                .TpConfiguration(new UdpTpFactory().DynamicallyAssigned(false).PortNumber(port).create()).create()).Connector(m_EthCon).create();
        SocketAddress socketRemote = SocketAddressFactory.New().ShortName("SA_" + channelName + "_Remote").ApplicationEndpoint(new ApplicationEndpointFactory()
                .ShortName("AE_" + channelName + "_Remote").NetworkEndpoint(m_NetworkEndpointRemote)
                .TpConfiguration(new UdpTpFactory().DynamicallyAssigned(false).PortNumber(port).create()).create()).create();
        // Grows whether the id was parsed or index-based, which is why the skip loop above is
        // needed.
        m_ChannelId++;

        // The remote address is the connection's client port. The bundle below takes the local
        // address as server port, so each LIN cluster gets its own bundle.
        SocketConnection socketConnection =
                new SocketConnectionFactory().ShortLabel("SC_" + channelName).ClientPort(socketRemote).create();

        SocketConnectionBundleFactory.New().ShortName("LIN_MIRROR_" + channelName).ServerPort(socketLocal).SocketConnection(socketConnection).create();
        
        // Every socket PDU identifier of this channel is created from this factory, so all of them
        // belong to this one socket connection.
        SocketConnectionIpduIdentifierFactory socketIdentifierFactory =
                new SocketConnectionIpduIdentifierFactory().Parent(socketConnection);
        
        // Holds the user-defined PDUs that CDD mode creates for this channel.
        ARPackage pduPackage = m_Model.getOrCreatePackage("/LinMirror/" + channelName + "/Pdus");
        UserDefinedPduFactory userDefinedPduFactory =
                new UserDefinedPduFactory().ARPackage(pduPackage).System(m_Model.getSystem());
        
        // One routing group per channel. The PduR and CANoe branches attach it to each identifier,
        // and CDD mode does not.
        SoAdRoutingGroup routingGroup =
                new SoAdRoutingGroupFactory().ARPackage(m_Model.getOrCreatePackage("/LinMirror/" + channelName))
                        .ShortName("Mirror_" + channelName).System(m_Model.getSystem()).create(); 
        
        // Collect the last application entry of every schedule table as trigger
        Set<String> triggers = new HashSet<String>();
        
        for (LinScheduleTable scheduleTable : channel.getScheduleTables())
        {
            // Keeps the ApplicationEntry with the highest position. With positions 1, 3 and 2, the
            // entry at 3 wins. On equal positions the first one stays.
            ScheduleTableEntry last = null;
            
            for (ScheduleTableEntry e : scheduleTable.getTableEntries())
            {
                if (e instanceof ApplicationEntry &&
                    (last == null || e.getPositionInTable() > last.getPositionInTable()))
                {
                    last = e;
                }
            }
            
            if (last != null)
            {
                // Only ApplicationEntry objects are ever assigned to last, so this cast cannot
                // fail.
                if (((ApplicationEntry)last).getFrameTriggering() != null)
                {
                    triggers.add(EbUtil.getArPath(((ApplicationEntry) last).getFrameTriggering()));
                    Log.get().Info("Using Frame as trigger: '%s'", ((ApplicationEntry) last).getFrameTriggering().getFrame().getShortName());
                }
                else
                {
                    Log.get().DebugError("missing trigger for %s", last);
                }
            }
        }

        // For each frame
        for (LinFrameTriggering linFrameTriggering : EbUtil.filterElements(channel
                .getFrameTriggerings(), LinFrameTriggering.class))
        {
        	// For each LinPdu
            for (PduTriggeringRefConditional linPduTriggeringCond : linFrameTriggering.getPduTriggerings())
            {
                // The PDU of the LIN triggering. The switch below decides how it is carried on
                // Ethernet.
                PduTriggering linPduTriggering = linPduTriggeringCond.getPduTriggering();
                Pdu linPdu = linPduTriggering.getIPdu();                
                switch (Configuration.Mode.getValue())
                {
                // Creates a new PDU with the LIN PDU's short name and length, so no LIN objects
                // are changed. No gateway mapping or routing group is attached, and the patch
                // count is not raised.
                case CDD:
                {
                    // Create new Pdu
                    UserDefinedPdu ethPdu = userDefinedPduFactory.New()
                            .ShortName(linPdu.getShortName())
                            .Length(linPdu.getLength()).Category("LIN_MIRROR").create();
                    
                    // Uses the factory bound in initEthChannel to the mirror channel and the
                    // LIN_MIRROR_PDU_TX output port.
                    PduTriggering ethPduTriggering = PduTriggeringFactory.New().Pdu(ethPdu).create();
                    
                    // The channel byte from the shift, plus the LIN frame identifier, makes the
                    // header id unique per channel and frame.
                    socketIdentifierFactory.New().HeaderId(linFrameTriggering.getIdentifier() + ChannelId).
                    	PduTriggering(ethPduTriggering).create();
                    
                    break;
                }
                    
                case PduR:
                case CANoe:
                    // Only ISignalIPdus are mirrored in these modes. Other PDU types fall through
                    // to the break without any change.
                    if (linPduTriggering.getIPdu() instanceof ISignalIPdu)
                    {
                        // Find direction IN for LIN connector
                        if (EbUtil.getPduDirection(linPduTriggering, m_EcuInstance) == CommunicationDirectionType.IN)
                        {
                            // The LIN PDU object itself is reused, so the same ISignalIPdu now has
                            // one triggering on LIN and a second one on the Ethernet channel.
                            ISignalIPdu ethPdu = (ISignalIPdu) linPdu;
                            PduTriggering ethPduTriggering = (PduTriggering) PduTriggeringFactory.New().Pdu(ethPdu).create();

                            // Each signal or signal group mapped into the PDU gets a triggering on
                            // the Ethernet channel. This works through the
                            // ISignalTriggeringFactory that initEthChannel set up for CANoe.
                            if (Configuration.Mode.getValue() == ModeEnum.CANoe)
                            {
                                for (ISignalToIPduMapping linSignalMapping : ((ISignalIPdu)linPdu).getISignalToPduMappings())
                                {
                                    ISignalTriggeringFactory.New().PduTriggering(ethPduTriggering).
                                            ISignal(linSignalMapping.getISignal()).ISignalGroup(linSignalMapping.getISignalGroup()).create();
                                }
                            }
                            
                            // Routes the received LIN PDU through the gateway set in
                            // initEthChannel to its Ethernet triggering.
                            IPduMappingFactory.New().SourceIPdu(linPduTriggering)
                                .TargetIPdu(ethPduTriggering).create();
                            
                            socketIdentifierFactory.New().HeaderId(linFrameTriggering.getIdentifier() + ChannelId).
                                PduTriggering(ethPduTriggering).RoutingGroupRef(routingGroup).create();
                        } else {
                            // Derive the cycle time of the frame from the schedule tables using it
                        	Set<LinScheduleTable> scheduleTables = new HashSet<LinScheduleTable>();
                        	
                        	// Collects each distinct schedule table that has an entry referencing
                        	// this frame triggering.
                        	for (ApplicationEntry applicationEntry : EbUtil.findAllReferences(linFrameTriggering, ApplicationEntry.class))
                        	{
                        		scheduleTables.add(applicationEntry.getLinScheduleTable());
                        	}
                        	
                        	// Starts at the largest double so that the first table's value
                        	// replaces it. Over several tables the shortest period is kept.
                        	Double period = Double.MAX_VALUE;
                            
                        	for (LinScheduleTable scheduleTable : scheduleTables)
                        	{
                        		// Counts how often this frame appears in the table.
                        		int count = 0;
                        		
                        		// Sums the delays of all entries, not only this frame's, to get
                        		// the full cycle time of the table.
                        		Double duration = 0d;
                        		
                        		for (ScheduleTableEntry e : scheduleTable.getTableEntries())
                        		{
                        			duration += e.getDelay();
                        			
                        			if (e instanceof ApplicationEntry)
                        			{
                        				if (EbUtil.compareARObjects(((ApplicationEntry)e).getFrameTriggering(), linFrameTriggering))
                        				{
                                            count++;
                        				}
                        			}
                        		}
                        		
                        		// Example: delays 0.01, 0.02 and 0.01 add up to 0.04. If the frame
                        		// appears twice, 0.04 / 2 gives 0.02. The value is rounded to four
                        		// decimal places by scaling by 10000.
                        		period = Math.min(period, Math.round((duration / count) * 10000) / 10000.0);

                                if (period == 0)
                                {
                                    Log.get().DebugError("Period is null");
                                } else {
                                	Log.get().Info("Period is '%s' for '%s'", period, linFrameTriggering);
                                }
                        	}
                            
                            // Removes the existing timing specifications of every fragment
                            // returned for this PDU before the single cyclic timing below is
                            // added.
                            for (ISignalIPdu linFragment : EbUtil.getAllFragments((ISignalIPdu)linPdu))
                            {
                            	linFragment.getIPduTimingSpecifications().clear();
                            }
                            

                            // Makes the LIN PDU cyclic with the derived period on the true branch
                            // of its transmission mode.
                            new IPduTimingFactory().ISignalIPdu((ISignalIPdu) linPdu).
                                TransmissionModeDeclaration(new TransmissionModeDeclarationFactory().
                                TransmissionModeTrueTiming(new TransmissionModeTimingFactory().
                                CyclicTiming(new CyclicTimingFactory().
                                TimePeriod(period).create()).create()).create()).create(); 

                            // The PDU is reused here too, but with no gateway mapping, because no
                            // LIN reception feeds it.
                            ISignalIPdu ethPdu = (ISignalIPdu) linPdu;
                            PduTriggering ethPduTriggering = (PduTriggering) PduTriggeringFactory.New().Pdu(ethPdu).create();

                            socketIdentifierFactory.New()
                                    .HeaderId(linFrameTriggering.getIdentifier() + ChannelId)
                                    .PduTriggering(ethPduTriggering).RoutingGroupRef(routingGroup).create();
                        }
                        
                        // Counts once per ISignalIPdu triggering handled in PduR or CANoe mode, in
                        // both the IN branch and the other branch.
                        incPatchCount();
                    }
                    
                    break;
                }
            }
        }
    }

    /**
     * Shared factory instances. initEthChannel binds them to the mirror channel, the connector,
     * the SoAd config and the gateway, and processChannel then calls New() on them for each
     * object.
     */
    ISignalTriggeringFactory ISignalTriggeringFactory = new ISignalTriggeringFactory();
    ISignalPortFactory ISignalPortFactory = new ISignalPortFactory();
    IPduPortFactory IPduPortFactory = new IPduPortFactory();
    PduTriggeringFactory PduTriggeringFactory = new PduTriggeringFactory();

    SocketConnectionBundleFactory SocketConnectionBundleFactory = new SocketConnectionBundleFactory();
    SocketAddressFactory SocketAddressFactory = new SocketAddressFactory();

    /**
     * Taken from the matched existing channel, or created at the end of initEthChannel if none was
     * found.
     */
    private SoAdConfig m_SoAdConfig;
    private NetworkEndpoint m_NetworkEndpointLocal;
    private NetworkEndpoint m_NetworkEndpointRemote;
    /**
     * The first EcuInstance among the model elements. Every connector, gateway and direction check
     * refers to this ECU.
     */
    private EcuInstance m_EcuInstance;
    IPduMappingFactory IPduMappingFactory = new IPduMappingFactory();
    

    private void initEthChannel(List<ARObject> elements)
    {
        // The short name that picks an existing Ethernet channel, and names a new one if none
        // matches.
        String newChannelName = Configuration.ChannelName.getValue();
        
        EthernetCluster ethernetCluster = null;
        
        // Stays null if the model has no EthernetCluster. It is only used when a new channel has
        // to be created.
        ethernetCluster = EbUtil.getFirst(elements, EthernetCluster.class);

        m_EcuInstance = EbUtil.getFirst(elements, EcuInstance.class);
        Log.get().Info("Using EcuInstance", m_EcuInstance);
        
        // The first Ethernet controller of the ECU. It is only used if a new connector is created.
        EthernetCommunicationController controller =
                EbUtil.getFirst(m_EcuInstance.getCommControllers(), EthernetCommunicationController.class);

        
        // Reuse path. If a connector of the ECU sits on a channel named ChannelName, its channel,
        // SoAd config, connector and local endpoint are taken over. There is no break, so the last
        // match wins.
        for (EthernetCommunicationConnector ethcon :
            EbUtil.filterElements(m_EcuInstance.getConnectors(), EthernetCommunicationConnector.class))
        {
            PhysicalChannel channel = EbUtil.getChannel(ethcon);
            if (channel.getShortName().equals(newChannelName)) {
                m_EthChannel = (EthernetPhysicalChannel)channel;
                Log.get().Info("Using existing channel: '%s'", EbUtil.getArPath(m_EthChannel));
                m_SoAdConfig = m_EthChannel.getSoAdConfig();
                m_EthCon = ethcon;
                // The local endpoint is read from the first socket address that references this
                // connector.
                m_NetworkEndpointLocal = ((SocketAddress)EbUtil.getFirst(EbUtil.findAllReferences(m_EthCon, SocketAddress.class))).getApplicationEndpoint().getNetworkEndpoint();
                Log.get().Info("Using existing local network endpoint: " + m_NetworkEndpointLocal.getShortName());
                // The remote endpoint name is built from RemoteIp with every ':' replaced by '_',
                // so "a:b" is looked up as "NE_a_b".
                String remoteName = "NE_" + Configuration.RemoteIp.getValue().replace(":", "_");
                for (NetworkEndpoint ne : m_EthChannel.getNetworkEndpoints())
                {
                    if (ne.getShortName().equals(remoteName))
                        m_NetworkEndpointRemote = ne;
                }
            }
        }
        
        // Reuses the first gateway that references the ECU. Otherwise it creates one named
        // Gateway_LinMirror in the /Gateway package.
        Gateway gateway = (Gateway)EbUtil.getFirst(EbUtil.findAllReferences(m_EcuInstance, Gateway.class));
                
        if (gateway == null){
            gateway = (Gateway)new GatewayFactory().ShortName("Gateway_" +  "LinMirror").EcuInstance(m_EcuInstance).System(m_Model.getSystem()).ARPackage(m_Model.getOrCreatePackage("/Gateway")).create();
            Log.get().Info("Creating new gateway '%s'", gateway);
        }
        else
            Log.get().Info("Using existing gateway '%s'", gateway);

        // Every IPduMapping created in processChannel goes into this gateway.
        IPduMappingFactory.Gateway(gateway);

        if (m_EthCon == null)
        {
            // Second lookup, used when no channel matched: a connector anywhere in the model named
            // "<ecu>_<channel>".
            String conName = m_EcuInstance.getShortName() + "_" + newChannelName;
            for (EthernetCommunicationConnector con : EbUtil.filterElements(elements, EthernetCommunicationConnector.class))
            {
                if (con.getShortName().equals(conName)) {
                    m_EthCon = con;
                    break;
                }
            }
        }

        if (m_EthCon == null)
        {
            // Created only if neither lookup found a connector.
            m_EthCon = new EthernetCommunicationConnectorFactory()
                .ShortName(m_EcuInstance.getShortName() + "_" + newChannelName)
                .CommunicationController(controller)
                .EcuInstance(m_EcuInstance)
                .create();
            Log.get().Info("Creating new connector: " + EbUtil.getArPath(m_EthCon));
        } else
            Log.get().Info("Using existing connector: " + EbUtil.getArPath(m_EthCon));
        
        if (m_EthChannel == null)
        {
            // A new channel gets the configured VLAN id and the connector, which links the
            // connector to this channel.
            m_EthChannel = new EthernetPhysicalChannelFactory()
            .ShortName(newChannelName)
            .EthernetCluster(ethernetCluster)
            .CommunicationConnector(m_EthCon)
            .VlanConfig(new VlanConfigFactory().ShortName(newChannelName).
                VlanIdentifier(Configuration.VlanId.getValue()).create())
            .create();
            Log.get().Info("Creating new channel: " + EbUtil.getArPath(m_EthChannel));
        }
        
        Log.get().Info("Using base port '%s'", Configuration.BasePort.getValue());

        // The PDU and signal ports created from these factories belong to the mirror connector.
        IPduPortFactory.CommunicationConnector(m_EthCon);
        ISignalPortFactory.CommunicationConnector(m_EthCon);

        // Every PduTriggering made later goes onto the mirror channel with one shared output port,
        // so the ECU sends the mirrored PDUs.
        PduTriggeringFactory.PhysicalChannel(m_EthChannel)
        .IPduPort((IPduPort) IPduPortFactory.New().ShortName("LIN_MIRROR_PDU_TX").CommunicationDirection(CommunicationDirectionType.OUT).create());
        
        // This runs for the ForCANoe flag or CANoe mode; signal triggerings in CANoe mode need
        // this setup.
        if (Configuration.ForCANoe.getValue() || Configuration.Mode.getValue() == ModeEnum.CANoe)
        {
            ISignalTriggeringFactory
            .PhysicalChannel(m_EthChannel)
            .ShortNamePostFix("_LIN_MIRROR").
            ISignalPort(
                    (ISignalPort) ISignalPortFactory.New().ShortName("LIN_MIRROR_Signal_TX").CommunicationDirection(CommunicationDirectionType.OUT).create());
        }
        
        // An existing channel brings its SoAd config with it. A new one gets a new config here.
        if (m_SoAdConfig == null){
            m_SoAdConfig = new SoAdConfigFactory().EthernetPhysicalChannel(m_EthChannel).create();
        }

        // The local endpoint takes LocalIp and DefaultRouter and is bound to the connector. The
        // remote endpoint below is created the same way but without a connector.
        if (m_NetworkEndpointLocal == null)
        {
            m_NetworkEndpointLocal = new NetworkEndpointFactory().EthernetPhysicalChannel(m_EthChannel).ShortName("NE_" +  "Local")
                .NetworkEndpointAddress(new Ipv6ConfigurationFactory().Ipv6Address(Configuration.LocalIp.getValue())
                        .DefaultRouter(Configuration.DefaultRouter.getValue()).create()).Connector(m_EthCon).create();
        }
        if (m_NetworkEndpointRemote == null)
        {
            m_NetworkEndpointRemote = new NetworkEndpointFactory().EthernetPhysicalChannel(m_EthChannel).ShortName("NE_" +  "Remote")
                    .NetworkEndpointAddress(new Ipv6ConfigurationFactory().Ipv6Address(Configuration.RemoteIp.getValue())
                            .DefaultRouter(Configuration.DefaultRouter.getValue()).create()).create();
        }

        // The socket addresses and bundles created per channel are placed into this SoAd config,
        // so this binding must come before processChannel.
        SocketAddressFactory.SoAdConfig(m_SoAdConfig);
        SocketConnectionBundleFactory.SoAdConfig(m_SoAdConfig);
    }
}
