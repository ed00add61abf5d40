/*
 * Reworks DoIP sockets on Ethernet in two steps, each switched by its own boolean config value: a
 * split of shared client sockets (off by default), then explicit multicast connections (on by
 * default). Both steps start from getSockets, which collects every SocketAddress in m_Model whose
 * TCP or UDP transport configuration uses port 13400. They then work on each
 * SocketConnectionBundle that references such a socket. The split gives every bundled connection
 * after the first its own copy of the shared client socket. The multicast step adds a UDP
 * connection to a multicast or broadcast network endpoint and copies the chosen connection's PDUs
 * onto it with a "_Multicast" suffix.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv4Configuration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6Configuration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpointAddress;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TcpTp;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TransportProtocolConfiguration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.UdpTp;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposePdu;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ApplicationEndpointFactory;
import com.welnovik.asr.artopcmd.common.factory.GeneralPurposePduFactory;
import com.welnovik.asr.artopcmd.common.factory.Ipv4ConfigurationFactory;
import com.welnovik.asr.artopcmd.common.factory.Ipv6ConfigurationFactory;
import com.welnovik.asr.artopcmd.common.factory.NetworkEndpointAddressFactory;
import com.welnovik.asr.artopcmd.common.factory.NetworkEndpointFactory;
import com.welnovik.asr.artopcmd.common.factory.PduTriggeringFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketAddressFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionBundleFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketConnectionIpduIdentifierFactory;
import com.welnovik.asr.artopcmd.common.factory.TransportProtocolConfigurationFactory;
import com.welnovik.asr.artopcmd.common.factory.UdpTpFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class PatchDoIp extends PatchBase
{
	/**
	 * Defaults to false, so client sockets are split only when the configuration enables it.
	 */
	@ConfigValueBooleanDefault(defaultValue = false)
	class SplitClientSocketForBundles extends ConfigValueBoolean
	{
	};

	SplitClientSocketForBundles SplitClientSocketForBundles;

	/**
	 * Defaults to true, so multicast connections are added unless the configuration disables it.
	 */
	@ConfigValueBooleanDefault(defaultValue = true)
	class AddExplicitMulticast extends ConfigValueBoolean
	{
	};

	AddExplicitMulticast AddExplicitMulticast;

	public void apply(SystemModel model)
	{

		// The split always runs before the multicast step when both are enabled.
		if (SplitClientSocketForBundles.getValue() == true)
		{
			splitClientSocketForBundles();
		}

		if (AddExplicitMulticast.getValue() == true)
		{
			addExplicitMulticast();
		}
		Log.get().Debug("End");
	}

	private void splitClientSocketForBundles()
	{
		Set<SocketAddress> doIpTcpSockets = getDoIpTcpSockets();
		for (SocketAddress doIpTcpSocket : doIpTcpSockets)
		{
			Set<SocketConnectionBundle> bundles = EbUtil.findAllReferences(doIpTcpSocket, SocketConnectionBundle.class);
			for (SocketConnectionBundle bundle : bundles)
			{
				Set<SocketAddress> clients = SocketConnectionBundleFactory.getClients(bundle);
				// A connection count that differs from the number of distinct client sockets means
				// connections share a client. For example, three connections with one client gives
				// 3 != 1, and the split runs.
				if (bundle.getBundledConnections().size() != clients.size())
				{
					Log.get().Info("Split client of Bundle '%s'", bundle);
					incPatchCount();
					// every further connection gets its own copy of the first client socket
					Iterator<SocketConnection> connectionIter = bundle.getBundledConnections().iterator();
					// The first connection keeps the original socket, and its client port serves
					// as the template for every copy.
					SocketConnection connection = connectionIter.next();
					SocketAddress firstSocket = connection.getClientPort();
					int index = 1;
					while (connectionIter.hasNext())
					{
						connection = connectionIter.next();
						// EcoreUtil.copy copies the socket together with its contained application
						// endpoint. Both UUIDs are unset so the copies do not repeat the
						// original's identifiers.
						SocketAddress newSocket = (SocketAddress) EcoreUtil.copy(firstSocket);
						newSocket.unsetUuid();
						newSocket.getApplicationEndpoint().unsetUuid();
						// Numbering starts at 1 because the first connection is skipped. For
						// example, a client "DoIpClient" shared by three connections yields
						// "DoIpClient_1" and "DoIpClient_2".
						newSocket.setShortName(newSocket.getShortName() + "_" + index);
						connection.setClientPort(newSocket);
						// Adding the copy to the original socket's SoAd config makes it contained
						// next to the original, not just referenced from the connection.
						firstSocket.getSoAdConfig().getSocketAddress().add(newSocket);
						index++;
					}
				}
			}
			Log.get().Debug("DoIpTcpSocket: '%s'", doIpTcpSocket);
		}
	}

	private void addExplicitMulticast()
	{
		// Only UDP sockets on port 13400 are considered here; TCP sockets on that port are handled
		// by the split.
		Set<SocketAddress> doIpUdpSockets = getSockets(13400l, UdpTp.class);
		for (SocketAddress doIpUdpSocket : doIpUdpSockets)
		{
			Set<SocketConnectionBundle> bundles = EbUtil.findAllReferences(doIpUdpSocket, SocketConnectionBundle.class);
			for (SocketConnectionBundle bundle : bundles)
			{
				// At most one multicast connection is added per bundle. Bundles without a suitable
				// connection are skipped.
				SocketConnection connection = getConnection(bundle);
				if (connection != null)
				{
					Log.get().Info("Add Multicast for '%s'", connection);
					incPatchCount();
					// create new connection with new target and copy with new names
					SocketConnectionFactory factory = new SocketConnectionFactory();
					// The new connection joins the same bundle. Its client socket lives in the
					// same SoAd config and has an application endpoint on the multicast network
					// endpoint, with priority 0 and a fixed, not dynamically assigned, UDP port
					// 13400. Its multicast connector is the connector of the bundle's server port.
					SocketConnection multicastConnection = (SocketConnection) factory.SocketConnectionBundle(bundle)
							.ClientPort(new SocketAddressFactory().SoAdConfig(connection.getClientPort().getSoAdConfig())
									.ApplicationEndpoint(new ApplicationEndpointFactory()
											.NetworkEndpoint(getMulticastNetworkEndpoint(connection.getClientPort())).Priority(0)
											.TpConfiguration(new UdpTpFactory().DynamicallyAssigned(false).PortNumber(13400).create()).create())
									.MulticastConnector(bundle.getServerPort().getConnector()).create())
							.create();

					// For each PDU of the chosen connection, the triggering and its
					// GeneralPurposePdu are copied with the "_Multicast" postfix. A copy of the
					// identifier is then created under the new connection and pointed at the new
					// triggering.
					for (SocketConnectionIpduIdentifier pduId : connection.getPdus())
					{
						PduTriggering newTriggering = (PduTriggering) new PduTriggeringFactory().Copy(pduId.getPduTriggering())
								.ShortNamePostFix("_Multicast").Pdu((Pdu) new GeneralPurposePduFactory()
										.Copy((GeneralPurposePdu) pduId.getPduTriggering().getIPdu()).ShortNamePostFix("_Multicast").create())
								.create();
						new SocketConnectionIpduIdentifierFactory().Copy(pduId).Parent(multicastConnection).PduTriggering(newTriggering).create();
					}
				}
			}
		}
	}

	/**
	 * Picks the IP family from the socket's own network endpoint, then returns the first endpoint
	 * on the socket's channel whose address equals the factory's IPv6 multicast or IPv4 broadcast
	 * constant. Returns null, with a debug error, when no endpoint matches.
	 */
	private NetworkEndpoint getMulticastNetworkEndpoint(SocketAddress socket)
	{
		EthernetPhysicalChannel channel = socket.getSoAdConfig().getEthernetPhysicalChannel();
		NetworkEndpointAddressFactory.IpTypeEnum type;
		// Any IPv6 configuration on the socket's endpoint selects IPv6; only otherwise is IPv4
		// searched.
		if (NetworkEndpointFactory.getIpConfiguration(socket.getApplicationEndpoint().getNetworkEndpoint(),
				Ipv6Configuration.class) != null)
		{
			type = NetworkEndpointAddressFactory.IpTypeEnum.IPV6;
		}
		else
		{
			type = NetworkEndpointAddressFactory.IpTypeEnum.IPV4;
		}
		// The search runs over all endpoints of the channel, not only the socket's own endpoint,
		// and the first match in channel order wins.
		for (NetworkEndpoint ne : channel.getNetworkEndpoints())
		{
			for (NetworkEndpointAddress nea : ne.getNetworkEndpointAddress())
			{
				String address;
				if (type == NetworkEndpointAddressFactory.IpTypeEnum.IPV6 && nea instanceof Ipv6Configuration)
				{
					address = ((Ipv6Configuration) nea).getIpv6Address();
					if (address != null && address.equals(Ipv6ConfigurationFactory.IP_MULTICAST))
					{
						return ne;
					}
				}
				else if (type == NetworkEndpointAddressFactory.IpTypeEnum.IPV4 && nea instanceof Ipv4Configuration)
				{
					address = ((Ipv4Configuration) nea).getIpv4Address();
					if (address != null && address.equals(Ipv4ConfigurationFactory.IP_BROADCAST))
					{
						return ne;
					}
				}
			}
		}
		Log.get().DebugError("no existing NetworkEndpoint");
		return null;
	}

	/**
	 * Returns the first connection, in bundle order, that has exactly two PDUs, both of category
	 * DoIP, one inbound and one not inbound. For example, two inbound DoIP PDUs give rx=2 and
	 * tx=0, so that connection is skipped. Returns null if no connection qualifies.
	 */
	private SocketConnection getConnection(SocketConnectionBundle bundle)
	{
		SocketConnection connection;
		for (Iterator<SocketConnection> connectionIter = bundle.getBundledConnections().iterator(); connectionIter.hasNext();)
		{
			connection = connectionIter.next();
			List<SocketConnectionIpduIdentifier> pdus = connection.getPdus();
			if (pdus.size() == 2)
			{
				int tx = 0; // Direction Out
				int rx = 0; // Direction In

				for (SocketConnectionIpduIdentifier pduId : pdus)
				{
					PduTriggering triggering = pduId.getPduTriggering();
					// A PDU with no category does not count as DoIP.
					if ("DoIP".equals(triggering.getIPdu().getCategory()))
					{
						// Any direction other than IN is counted as transmit.
						if (EbUtil.getPduDirection(triggering) == CommunicationDirectionType.IN)
						{
							rx++;
						}
						else
						{
							tx++;
						}
					}
				}
				if (tx == 1 && rx == 1)
				{
					return connection;
				}
			}
		}
		return null;
	}

	/**
	 * The LinkedHashSet keeps model order and drops repeated sockets. The port is compared with
	 * equals on the boxed value.
	 */
	private <T extends TransportProtocolConfiguration> Set<SocketAddress> getSockets(Long port, Class<T> type)
	{
		Set<SocketAddress> addresses = new LinkedHashSet<SocketAddress>();
		List<SocketAddress> allSockets = m_Model.getElementsByType(SocketAddress.class);

		for (SocketAddress address : allSockets)
		{
			// Sockets with no transport configuration of the requested type are skipped.
			T tp = SocketAddressFactory.getTpConfiguration(address, type);
			if (tp != null)
			{
				if (TransportProtocolConfigurationFactory.getPort(tp).equals(port))
				{
					addresses.add(address);
				}
			}
		}

		return addresses;
	}

	private Set<SocketAddress> getDoIpTcpSockets()
	{
		return getSockets(13400l, TcpTp.class);
	}

}
