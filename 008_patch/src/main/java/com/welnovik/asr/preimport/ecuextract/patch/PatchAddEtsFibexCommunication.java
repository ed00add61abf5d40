/*
 * Loads a FIBEX file, picks one ECU from it and adds that ECU's SOME/IP client-server
 * communication to the AUTOSAR system model as Ethernet elements. apply finds or creates the
 * cluster, controller, connector, VLAN channel and SoAd config. It binds the shared factories to
 * them, builds wildcard UDP and TCP remote addresses, and then walks each FIBEX connector's
 * network and application endpoints. For each request/response method of a provided or consumed
 * service, processMethod makes a port on the top-level composition and calls generateSignal twice.
 * generateSignal builds the PDU, signal and socket-connection entries, reusing bundles and
 * connections through the two lookup helpers. Those helpers depend on fields set in apply, so
 * apply has to run first.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.datamapping.DataTypePolicyEnum;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationController;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.RuntimeAddressConfigurationEnum;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SoAdConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTypeEnum;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.transformer.SOMEIPMessageTypeEnum;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ApplicationEndpointFactory;
import com.welnovik.asr.artopcmd.common.factory.ClientServerToSignalMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.CompositionSwComponentTypeFactory;
import com.welnovik.asr.artopcmd.common.factory.DataTransformationFactory;
import com.welnovik.asr.artopcmd.common.factory.EthernetClusterFactory;
import com.welnovik.asr.artopcmd.common.factory.EthernetCommunicationConnectorFactory;
import com.welnovik.asr.artopcmd.common.factory.EthernetCommunicationControllerFactory;
import com.welnovik.asr.artopcmd.common.factory.EthernetPhysicalChannelFactory;
import com.welnovik.asr.artopcmd.common.factory.GeneralPurposePduFactory;
import com.welnovik.asr.artopcmd.common.factory.IPduPortFactory;
import com.welnovik.asr.artopcmd.common.factory.IPduTimingFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalIPduFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalPortFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalToIPduMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalTriggeringFactory;
import com.welnovik.asr.artopcmd.common.factory.Ipv6ConfigurationFactory;
import com.welnovik.asr.artopcmd.common.factory.NetworkEndpointFactory;
import com.welnovik.asr.artopcmd.common.factory.OperationInSystemInstanceRefFactory;
import com.welnovik.asr.artopcmd.common.factory.PduTriggeringFactory;
import com.welnovik.asr.artopcmd.common.factory.SOMEIPTransformationISignalPropsFactory;
import com.welnovik.asr.artopcmd.common.factory.SdClientConfigFactory;
import com.welnovik.asr.artopcmd.common.factory.SdServerConfigFactory;
import com.welnovik.asr.artopcmd.common.factory.SoAdConfigFactory;
import com.welnovik.asr.artopcmd.common.factory.SoAdRoutingGroupFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketAddressFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionBundleFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionIpduIdentifierFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemSignalFactory;
import com.welnovik.asr.artopcmd.common.factory.TcpTpFactory;
import com.welnovik.asr.artopcmd.common.factory.TransformationTechnologyFactory;
import com.welnovik.asr.artopcmd.common.factory.UdpTpFactory;
import com.welnovik.asr.artopcmd.common.factory.VlanConfigFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckExists;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.Fibex;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.FibexApplicationEndpoint;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.FibexConnector;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.FibexConsumedServiceInstance;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.FibexDataType;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.FibexEcu;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.FibexEventMethod;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.FibexMethod;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.FibexNetworkEndpoint;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.FibexProvidedServiceInstance;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.FibexServiceInstance;
import com.welnovik.asr.preimport.ecuextract.patch.Fibex.FibexTpConfiguration;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

@PatchIsHidden
public class PatchAddEtsFibexCommunication extends PatchBase
{
	/**
	 * Location of the FIBEX file that apply loads before it touches the model.
	 */
	@ConfigValuePathCheckExists
	ConfigValuePath FibexPath;
	
	/**
	 * Short name of the channel to reuse or create; it also forms the connector name, e.g. ECU
	 * "EcuA" gives connector "EcuA_VLAN1".
	 */
	String m_NewChannelName = "VLAN1";

	/**
	 * Used only when a new channel is created; a reused channel keeps its own VLAN setup.
	 */
	Integer m_VlanId = 100;

	/**
	 * Key for the FIBEX ECU map; apply stops without changes to the model when no ECU has this
	 * key.
	 */
	String m_FibexEcuName = "DutECU";

	ARPackage m_PduGroupPackage;

	ARPackage m_ISignalPackage;

	ARPackage m_SysSignalPackage;

	ARPackage m_SoAdRoutingGroupPackage;

	/**
	 * Channel and connector that are either reused or created in apply; every PDU, signal and
	 * socket address built later is attached to them.
	 */
	EthernetPhysicalChannel m_EthChannel;

	EthernetCommunicationConnector m_EthCon;

	/**
	 * SoAd configuration of the channel; it receives the FIBEX socket addresses and owns the
	 * bundles made by getConnectionBundle.
	 */
	SoAdConfig m_SoAdConfig;

	/**
	 * Each transport factory gives a fresh builder through New() for the dynamically assigned UDP
	 * and TCP wildcard endpoints.
	 */
	UdpTpFactory UdpTpFactory = new UdpTpFactory();
	TcpTpFactory TcpTpFactory = new TcpTpFactory();
	SoAdRoutingGroupFactory SoAdRoutingGroupFactory = new SoAdRoutingGroupFactory();

	SocketAddressFactory SocketAddressFactory = new SocketAddressFactory();

	/**
	 * Every socket connection made in getSocketConnection comes from this factory, so its runtime
	 * IP and port configuration is NONE.
	 */
	SocketConnectionFactory SocketConnectionFactory = new SocketConnectionFactory()
			.RuntimeIpAddressConfiguration(RuntimeAddressConfigurationEnum.NONE)
			.RuntimePortConfiguration(RuntimeAddressConfigurationEnum.NONE);

	/**
	 * This factory and the ones below are bound to the channel, connector, system or package in
	 * apply and then used through New() in generateSignal.
	 */
	ISignalTriggeringFactory ISignalTriggeringFactory = new ISignalTriggeringFactory();

	ISignalPortFactory ISignalPortFactory = new ISignalPortFactory();

	ISignalFactory ISignalFactory = new ISignalFactory();

	IPduPortFactory IPduPortFactory = new IPduPortFactory();

	ISignalIPduFactory ISignalIPduPduFactory = new ISignalIPduFactory();

	SocketConnectionBundleFactory SocketConnectionBundleFactory = new SocketConnectionBundleFactory();

	PduTriggeringFactory PduTriggeringFactory = new PduTriggeringFactory();

	GeneralPurposePduFactory GeneralPurposePduFactory = new GeneralPurposePduFactory();

	SystemSignalFactory SystemSignalFactory = new SystemSignalFactory();

	SdClientConfigFactory SdClientConfigFactory = new SdClientConfigFactory();
	SdServerConfigFactory SdServerConfigFactory = new SdServerConfigFactory();

	/**
	 * Packages under /Ets that receive the client-server interfaces and the FIBEX data types that
	 * have no package yet.
	 */
	ARPackage m_InterfacePackage;

	ARPackage m_ImplementationDataTypePackage;

	/**
	 * Ports created in processMethod are owned by the top-level composition and reached through
	 * the root prototype in operation instance references.
	 */
	RootSwCompositionPrototype m_RootSwCompositionPrototype;

	CompositionSwComponentType m_ToplevelComposition;

	/**
	 * Mapping named DataMapping_ETS that collects one client-server-to-signal mapping per handled
	 * method.
	 */
	SystemMapping m_SystemMapping;

	/**
	 * Cache of one bundle per server socket address, keyed by object identity as stored in the
	 * map, filled only by getConnectionBundle.
	 */
	Map<SocketAddress, SocketConnectionBundle> m_SocketConnectionBundles = new LinkedHashMap<SocketAddress, SocketConnectionBundle>();

	/**
	 * Wildcard endpoint with IPv6 address "ANY" that both wildcard socket addresses use.
	 */
	private NetworkEndpoint m_NetworkEndpoint_ANY;

	/**
	 * Remote ends for methods: UDP endpoints pair with the UDP wildcard and TCP endpoints with the
	 * TCP one.
	 */
	private SocketAddress m_SocketAddressAnyTcp;

	private SocketAddress m_SocketAddressAny;

	@Override
	public void apply(SystemModel model)
	{
		// Accumulates failures: first the load result, later set false when no EcuInstance exists.
		boolean valid = true;

		Fibex fibex = new Fibex();
		valid &= fibex.load(FibexPath.getValue());

		if (!valid)
		{
			Log.get().Error("Issues in fibex file");
			incErrorCount();
			return;
		}
		Log.get().Debug("fibex loaded");

		// The map lookup yields null for an unknown name, which ends the patch here.
		FibexEcu fibexEcu = fibex.get(FibexEcu.class).get(m_FibexEcuName);
		if (fibexEcu == null)
		{
			Log.get().Error("Could not find ecu in fibex: '%s'", m_FibexEcuName);
			return;
		}
		Log.get().Debug("Found Fibex Ecu %s", fibexEcu.getId());

		Log.get().Info("Searching elements");
		// All model objects are collected once and filtered by type for the system, ECU, cluster
		// and connectors.
		List<EObject> elements = model.getElementsByType(EObject.class);
		Log.get().Info("Searching elements completed");

		// Only the first System is used; any others stay untouched.
		autosar40.system.System system = (autosar40.system.System) EbUtil.getFirst(elements, autosar40.system.System.class);
		model.setSystem(system);

		// A new mapping is created on each run rather than reusing one.
		m_SystemMapping = new SystemMappingFactory().System(system).ShortName("DataMapping_ETS").create();

		m_RootSwCompositionPrototype = EbUtil.getFirst(system.getRootSoftwareCompositions());
		m_ToplevelComposition = m_RootSwCompositionPrototype.getSoftwareComposition();

		// An unresolved composition is replaced by a real one at the same path, e.g. "/Comps/Top"
		// splits at the last "/" into name "Top" and package "/Comps".
		if (m_ToplevelComposition.eIsProxy())
		{
			String path = EbUtil.getArPath(m_ToplevelComposition);
			int index = path.lastIndexOf("/");
			String name = path.substring(index + 1);
			String parentPath = path.substring(0, index);

			m_ToplevelComposition = new CompositionSwComponentTypeFactory() //
					.ShortName(name) //
					.ARPackage(model().getOrCreatePackage(parentPath)) //
					.create();
		}

		// The first EcuInstance and first EthernetCluster found are the ones patched.
		EcuInstance ecuInstance = EbUtil.getFirst(elements, EcuInstance.class);
		Collection<EthernetCluster> ethernetClusters = EbUtil.filterElements(elements, EthernetCluster.class);
		EthernetCluster ethernetCluster = EbUtil.getFirst(ethernetClusters);

		// Try to reuse EthCluster if possible
		if (ethernetCluster == null)
		{
			// Creating a cluster counts as an error but processing goes on with the new cluster.
			incErrorCount();
			ethernetCluster = new EthernetClusterFactory() //
					.ShortName("EthCluster") //
					.ARPackage(model.getOrCreatePackage("/Cluster")) //
					.System(system) //
					.create();
			Log.get().Info("Creating EthernetCluster: %s", ethernetCluster);
		}
		else
		{
			Log.get().Info("Using EthernetCluster: " + EbUtil.getArPath(ethernetCluster));
		}

		// This check comes after cluster creation, so a newly created cluster stays in the model
		// even when apply returns here.
		if (ecuInstance == null)
		{
			valid = false;
			incErrorCount();
			Log.get().Error("Could not find EcuInstance");
		}
		else
		{
			Log.get().Info("Using EcuInstance: " + EbUtil.getArPath(ecuInstance));
		}

		if (!valid)
		{
			return;
		}

		m_PduGroupPackage = model.getOrCreatePackage("/Ets/ISignalIPduGroups");
		m_InterfacePackage = model.getOrCreatePackage("/Ets/PortInterfaces");
		m_ImplementationDataTypePackage = model.getOrCreatePackage("/Ets/ImplementationDataTypes");

		SoAdRoutingGroupFactory.System(system);
		SoAdRoutingGroupFactory.ARPackage(model.getOrCreatePackage("/Ets/SoAdRoutingGroups"));

		// General-purpose and signal PDUs share one package.
		ARPackage pduPackage = model.getOrCreatePackage("/Ets/ISignalIPdus");
		GeneralPurposePduFactory.System(system).ARPackage(pduPackage);
		ISignalIPduPduFactory.System(system).ARPackage(pduPackage);

		ISignalFactory.System(system).ARPackage(model.getOrCreatePackage("/Ets/ISignals"));
		// System signals are created with fixed length.
		SystemSignalFactory.ARPackage(model.getOrCreatePackage("/Ets/SystemSignals")).DynamicLength(false);

		// First Ethernet controller of the ECU; one named EthController is created below when none
		// exists.
		EthernetCommunicationController controller = EbUtil.getFirst(ecuInstance.getCommControllers(),
				EthernetCommunicationController.class);

		// Try to reuse VLAN1 if possible
		for (EthernetCommunicationConnector con : EbUtil.filterElements(ecuInstance.getConnectors(), EthernetCommunicationConnector.class))
		{
			EbUtil.getArPath(con);
			PhysicalChannel channel = EbUtil.getChannel(con);

			if (channel.getShortName().equals(m_NewChannelName))
			{
				m_EthChannel = (EthernetPhysicalChannel) channel;
				m_EthCon = con;
				Log.get().Info("Using existing channel: " + EbUtil.getArPath(m_EthChannel));
			}
		}

		if (controller == null)
		{
			controller = new EthernetCommunicationControllerFactory() //
					.ShortName("EthController") //
					.EcuInstance(ecuInstance).create();
		}

		// A connector named like "EcuA_VLAN1" anywhere in the model overrides the connector from
		// the loop above; the first such match is kept.
		String conName = ecuInstance.getShortName() + "_" + m_NewChannelName;
		for (EthernetCommunicationConnector con : EbUtil.filterElements(elements, EthernetCommunicationConnector.class))
		{
			if (con.getShortName().equals(conName))
			{
				m_EthCon = con;
				break;
			}
		}

		// Try to reuse a connector if possible
		if (m_EthCon == null)
		{
			m_EthCon = new EthernetCommunicationConnectorFactory() //
					.ShortName(ecuInstance.getShortName() + "_" + m_NewChannelName) //
					.CommunicationController(controller) //
					.EcuInstance(ecuInstance) //
					.create();
			Log.get().Info("Creating new connector: " + EbUtil.getArPath(m_EthCon));
		}
		else
		{
			Log.get().Info("Using existing connector: " + EbUtil.getArPath(m_EthCon));
		}

		// When no channel was found, a new one is created with the VLAN id and linked to the
		// connector chosen above, including one found only by name.
		if (m_EthChannel == null)
		{
			m_EthChannel = new EthernetPhysicalChannelFactory() //
					.ShortName(m_NewChannelName) //
					.EthernetCluster(ethernetCluster) //
					.CommunicationConnector(m_EthCon) //
					.VlanConfig(new VlanConfigFactory().ShortName(m_NewChannelName).VlanIdentifier(m_VlanId).create()) //
					.create();
			Log.get().Info("Creating new channel: " + EbUtil.getArPath(m_EthChannel));
		}

		// Binding must happen after channel and connector are settled, otherwise triggerings and
		// ports from generateSignal would point elsewhere.
		ISignalTriggeringFactory.PhysicalChannel(m_EthChannel);
		ISignalPortFactory.CommunicationConnector(m_EthCon);
		IPduPortFactory.CommunicationConnector(m_EthCon);
		PduTriggeringFactory.PhysicalChannel(m_EthChannel);

		Log.get().log();

		Log.get().Info("Starting processing");

		// An existing SoAd config is reused so that earlier socket addresses and bundles stay
		// together.
		m_SoAdConfig = m_EthChannel.getSoAdConfig();
		if (m_SoAdConfig == null)
		{
			m_SoAdConfig = new SoAdConfigFactory().EthernetPhysicalChannel(m_EthChannel).create();
		}
		// Socket addresses default to this connector; the wildcard addresses below clear it with
		// Connector(null), leaving the wildcards unattached to this ECU.
		SocketAddressFactory.SoAdConfig(m_SoAdConfig);
		SocketAddressFactory.Connector(m_EthCon);

		SocketConnectionBundleFactory.SoAdConfig(m_SoAdConfig);

		m_NetworkEndpoint_ANY = new NetworkEndpointFactory() //
				.EthernetPhysicalChannel(m_EthChannel) //
				.ShortName("NE_ANY") //
				.NetworkEndpointAddress(new Ipv6ConfigurationFactory().Ipv6Address("ANY").create()) //
				.create();

		// Wildcard UDP address whose port is dynamically assigned; it serves as the remote side
		// for UDP methods.
		m_SocketAddressAny = SocketAddressFactory.New() //
				.ShortName("SA_UDP_any").Connector(null) //
				.ApplicationEndpoint(new ApplicationEndpointFactory() //
						.ShortName("AE_UDP_any") //
						.NetworkEndpoint(m_NetworkEndpoint_ANY) //
						.TpConfiguration(UdpTpFactory.New().DynamicallyAssigned(true).create()) //
						.create()) //
				.create();

		m_SocketAddressAnyTcp = SocketAddressFactory.New() //
				.ShortName("SA_TCP_any").Connector(null) //
				.ApplicationEndpoint(new ApplicationEndpointFactory() //
						.ShortName("AE_TCP_any") //
						.NetworkEndpoint(m_NetworkEndpoint_ANY) //
						.TpConfiguration(TcpTpFactory.New().DynamicallyAssigned(true).create()) //
						.create()) //
				.create();

		// FIBEX data types without a package are placed in /Ets/ImplementationDataTypes; types
		// that already have one keep it.
		for (FibexDataType dt : fibex.get(FibexDataType.class).values())
		{
			EbUtil.setPackageIfNotYetSet(dt.getArImplementationDataType(), m_ImplementationDataTypePackage);
		}

		for (FibexConnector fibexCon : fibexEcu.getConnectors())
		{
			for (FibexNetworkEndpoint fibexNe : fibexCon.getNetworkEndpoints())
			{
				// Each FIBEX network endpoint is moved onto the channel and attached to the
				// connector.
				fibexNe.getArNetworkEndpoint().setEthernetPhysicalChannel(m_EthChannel);
				m_EthCon.getNetworkEndpoints().add(fibexNe.getArNetworkEndpoint());
			}

			for (FibexApplicationEndpoint fibexAe : fibexCon.getApplicationEndpoints())
			{
				// Each application endpoint's socket address joins the SoAd config and the
				// connector before its methods are processed, because generateSignal uses it as
				// server or client.
				SocketAddress socketAddress = fibexAe.getArSocketAddress();
				m_SoAdConfig.getSocketAddress().add(socketAddress);
				socketAddress.setConnector(m_EthCon);

				// Provided services are handled before consumed ones; both go through
				// processMethod per method.
				for (FibexProvidedServiceInstance providedService : fibexAe.getProvidedServices())
				{
					for (FibexMethod method : providedService.getServiceInterface().getMethods())
					{
						processMethod(fibexAe, providedService, method);
					}
				}

				for (FibexConsumedServiceInstance consumedService : fibexAe.getConsumedServices())
				{
					for (FibexMethod method : consumedService.getServiceInterface().getMethods())
					{
						processMethod(fibexAe, consumedService, method);
					}
				}
			}
		}
	}

	/**
	 * Turns one FIBEX method into a port, a request and a response signal chain, and a
	 * client-server-to-signal mapping. The provided or consumed role decides which side is server
	 * for each message.
	 */
	void processMethod(FibexApplicationEndpoint fibexAe, FibexServiceInstance fibexServiceInstance, FibexMethod method)
	{
		SocketAddress remoteSocketAddress = null;

		// Methods are split by a "_TCP" name suffix: UDP endpoints take only other methods, e.g.
		// "Get_TCP" is skipped on UDP, while non-UDP endpoints take only "_TCP" methods.
		if (fibexAe.getProtocol() == FibexTpConfiguration.TpType.UDP)
		{
			if (method.getShortName().endsWith("_TCP")) 
			{
				// skip TCP methods on UDP endpoints
				return;
			}
			
			remoteSocketAddress = m_SocketAddressAny;
		}
		else
		{
			if (!method.getShortName().endsWith("_TCP"))
			{
				// skip non-TCP methods on TCP endpoints
				return;
			}
			
			remoteSocketAddress = m_SocketAddressAnyTcp;
		}

		PortPrototype port = null;
		SystemSignal requestSignal = null;
		SystemSignal responseSignal = null;
		// For a provided service the local address is server for the request and the wildcard is
		// server for the response, so the two signals fall into different bundles.
		if (fibexServiceInstance instanceof FibexProvidedServiceInstance)
		{
			// Only request/response methods are mapped; any other call semantic is skipped before
			// anything is created.
			if (method.getCallSemantic() != FibexEventMethod.CallSemantic.REQUEST_RESPONSE)
			{
				return;
			}

			// The interface is moved into /Ets/PortInterfaces before the port refers to it.
			method.getArClientServerInterface().setARPackage(m_InterfacePackage);

			// The port name gets the protocol as suffix, e.g. "_UDP" for a UDP endpoint.
			port = method.createPPortPrototype("_" + fibexAe.getProtocol().name());

			requestSignal = generateSignal(port, fibexAe.getArSocketAddress(), remoteSocketAddress, method, SOMEIPMessageTypeEnum.REQUEST)
					.getISignal().getSystemSignal();
			responseSignal = generateSignal(port, remoteSocketAddress, fibexAe.getArSocketAddress(), method, SOMEIPMessageTypeEnum.RESPONSE)
					.getISignal().getSystemSignal();
		}
		else if (fibexServiceInstance instanceof FibexConsumedServiceInstance)
		{

			if (method.getCallSemantic() != FibexEventMethod.CallSemantic.REQUEST_RESPONSE)
			{
				return;
			}
			
			method.getArClientServerInterface().setARPackage(m_InterfacePackage);

			port = method.createRPortPrototype("_" + fibexAe.getProtocol().name());

			// For a consumed service the roles swap: the wildcard is server for the request and
			// the local address is server for the response.
			requestSignal = generateSignal(port, remoteSocketAddress, fibexAe.getArSocketAddress(), method, SOMEIPMessageTypeEnum.REQUEST)
					.getISignal().getSystemSignal();
			responseSignal = generateSignal(port, fibexAe.getArSocketAddress(), remoteSocketAddress, method, SOMEIPMessageTypeEnum.RESPONSE)
					.getISignal().getSystemSignal();

		}
		// The port becomes part of the top-level composition so the operation instance reference
		// below can resolve through the root prototype.
		port.setSwComponentType(m_ToplevelComposition);

		// Call and return signals are tied to the interface's first operation; the system signals
		// come from the signal triggerings returned by generateSignal.
		new ClientServerToSignalMappingFactory() //
				.CallSystemSignal(requestSignal) //
				.ReturnSystemSignal(responseSignal) //
				.SystemMapping(m_SystemMapping) //
				.OperationInSystemInstanceRef(new OperationInSystemInstanceRefFactory().RootSwCompositionPrototype(m_RootSwCompositionPrototype)
						.PortPrototype(port).ClientServerOperation(method.getArClientServerInterface().getOperations().get(0)).create()) //
				.create();
	}

	void generateMethodSignals()
	{
	}

	/**
	 * Builds one message path: a PDU of the method's byte size and its triggering and port, an
	 * array signal with SOME/IP transformation, the signal-to-PDU mapping, a signal port and
	 * triggering, and a header-id entry on a socket connection or bundle.
	 */
	protected ISignalTriggering generateSignal(PortPrototype port, SocketAddress server, SocketAddress client, FibexEventMethod service, SOMEIPMessageTypeEnum messageType)
	{
		// The bundle is found by server address and the connection inside it by client address.
		SocketConnectionBundle bundle = getConnectionBundle(server);
		SocketConnection connnection = getSocketConnection(bundle, client);

		Integer size = service.getSize(messageType);

		// IN is the default for message types not named below.
		CommunicationDirectionType dir = CommunicationDirectionType.IN;
		String name = port.getShortName() + "_" + messageType.getName();

		// Responses, notifications and fire-and-forget messages leave a providing port (OUT) and
		// arrive at a requiring one (IN); requests run the other way.
		if (messageType == SOMEIPMessageTypeEnum.NOTIFICATION //
				|| messageType == SOMEIPMessageTypeEnum.REQUEST_NO_RETURN//
				|| messageType == SOMEIPMessageTypeEnum.RESPONSE)
		{
			if (port instanceof PPortPrototype)
			{
				dir = CommunicationDirectionType.OUT;
			}
			else
			{
				dir = CommunicationDirectionType.IN;
			}

		}
		else if (messageType == SOMEIPMessageTypeEnum.REQUEST)
		{
			if (port instanceof PPortPrototype)
			{
				dir = CommunicationDirectionType.IN;
			}
			else
			{
				dir = CommunicationDirectionType.OUT;
			}
		}

		// PDU length is in bytes, while the signal below takes the same size in bits, e.g. 16
		// bytes gives 128.
		ISignalIPdu pdu = ISignalIPduPduFactory.New() //
				.ShortName("Pdu_" + name) //
				.Length(size) //
				.IPduTimingSpecification(IPduTimingFactory.SimpleEventTiming)//
				.create();

		PduTriggering pduTriggering = PduTriggeringFactory.New() //
				.Pdu(pdu) //
				.IPduPort(IPduPortFactory.New() //
						.ShortName("PP_" + name) //
						.CommunicationDirection(dir) //
						.create()) //
				.create();

		ISignal iSignal = ISignalFactory.New() //
				.ShortName("Sig_" + name) //
				.DataTypePolicy(DataTypePolicyEnum.TRANSFORMING_ISIGNAL) //
				.Length(size * 8) //
				.ISignalType(ISignalTypeEnum.ARRAY) //
				.SystemSignal(SystemSignalFactory.New() //
						.ShortName("Sys_" + name) //
						.create()) //
				.TransformationISignalProps(new SOMEIPTransformationISignalPropsFactory() //
						.MessageType(messageType) //
						.Transformer(new TransformationTechnologyFactory().createProxy("/DataTransformations/DatatransformationSet/SOME_IP_Tech")) //
						.create()) //
				.DataTransformation(new DataTransformationFactory().createProxy("/DataTransformations/DatatransformationSet/SOME_IP_Transformation")) //
				.create();

		// The signal starts at bit 0 with opaque byte order, so the PDU holds exactly this one
		// signal.
		new ISignalToIPduMappingFactory() //
				.ISignalIPdu(pdu) //
				.ISignal(iSignal)//
				.StartPosition(0) //
				.PackingByteOrder(ByteOrderEnum.OPAQUE) //
				.TransferProperty(TransferPropertyEnum.TRIGGERED) //
				.create();

		ISignalPort signalPort = ISignalPortFactory.New() //
				.ShortName("SP_" + name) //
				.CommunicationDirection(dir) //
				.create();

		ISignalTriggering signalTriggering = ISignalTriggeringFactory.New() //
				.ISignal(iSignal) //
				.PduTriggering(pduTriggering) //
				.ISignalPort(signalPort) //
				.create();

		// The method's header id identifies this PDU on the socket connection.
		SocketConnectionIpduIdentifier ipduIdentifier = new SocketConnectionIpduIdentifierFactory() //
				.HeaderId(service.getHeaderId()) //
				.PduTriggering(pduTriggering) //
				.create();

		// Notifications go on the bundle and all other types on the connection; processMethod
		// passes only REQUEST and RESPONSE, so its calls always use the connection.
		if (messageType == SOMEIPMessageTypeEnum.NOTIFICATION)
		{
			bundle.getPdus().add(ipduIdentifier);
		}
		else
		{
			connnection.getPdus().add(ipduIdentifier);
		}

		return signalTriggering;
	}

	/**
	 * Finds the connection in the bundle whose client port equals the given address, keeping the
	 * last match, or creates one labelled from the address, e.g. "SA_UDP_any" gives "SC_UDP_any".
	 */
	SocketConnection getSocketConnection(SocketConnectionBundle bundle, SocketAddress socketAddressConsume)
	{
		SocketConnection connnection = null;
		for (SocketConnection con : bundle.getBundledConnections())
		{
			if (con.getClientPort().equals(socketAddressConsume))
			{
				connnection = con;
			}
		}
		if (connnection == null)
		{
			connnection = (SocketConnection) SocketConnectionFactory.New() //
					.ShortLabel("SC_" + socketAddressConsume.getShortName().replace("SA_", "")) //
					.ClientPort(socketAddressConsume) //
					.SocketConnectionBundle(bundle) //
					.create();
		}

		return connnection;
	}

	/**
	 * Returns the cached bundle for a server address or creates and caches one, e.g. "SA_Srv"
	 * gives "SCB_Srv"; bundles already in the SoAd config are not searched.
	 */
	SocketConnectionBundle getConnectionBundle(SocketAddress server)
	{
		SocketConnectionBundle bundle = m_SocketConnectionBundles.get(server);
		if (bundle == null)
		{
			bundle = SocketConnectionBundleFactory.New() //
					.ShortName("SCB_" + server.getShortName().replace("SA_", "")) //
					.ServerPort(server) //
					.create();

			m_SocketConnectionBundles.put(server, bundle);
		}

		return bundle;
	}

}
