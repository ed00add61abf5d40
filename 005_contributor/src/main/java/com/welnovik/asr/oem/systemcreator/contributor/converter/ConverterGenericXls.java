/*
 * Reads an Excel workbook that describes vehicle networks and fills the shared SystemModel from
 * it. The model gets channels, sockets, services, service-discovery settings, messages with their
 * PDUs and signals, a DoIP transport configuration and gateway routings. validate() builds one
 * SheetDef per worksheet and checks all of them, so it must run before process(), which needs the
 * sheet fields it assigns. process() then reads the sheets in a fixed order, because later sheets
 * look up objects that earlier ones stored in networkMap, m_Sockets, m_Services and doIPMap.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;
import autosar40.system.transportprotocols.DoIpLogicAddress;
import autosar40.system.transportprotocols.DoIpTpConfig;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.ExcelReader;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.DoIpLogicAddressFactory;
import com.welnovik.asr.artopcmd.common.factory.DoIpTpConfigFactory;
import com.welnovik.asr.artopcmd.common.factory.DoIpTpConnectionFactory;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefDouble;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefEnum;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefInteger;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefLong;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefString;
import com.welnovik.asr.artopcmd.common.xlsutil.SheetDef;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DataElementBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Ecu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.IpAddress;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Message;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageEth;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Network;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkEth;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduDcmIPdu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduDoIp;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduISignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.RoutingGateway;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.RoutingMessage;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SdConfig;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Service;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.ServiceEvent;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.ServiceEventGroup;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Signal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SignalGroup;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Socket;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The inner sheet classes are non-static, so their processRow methods read and write this
 * converter's maps directly; those maps are how one sheet hands its results to the next.
 */
public class ConverterGenericXls extends Converter {

	/**
	 * Holds the names of the message sheets separated by ';', so a value of "Msgs_A;Msgs_B" gives
	 * two SheetMessages entries in validate().
	 */
	ConfigValueString ChannelSheet;

	/**
	 * Ethernet networks are stored under their channel name and CAN networks under their cluster
	 * name. The Sockets Channel column and the message Bus column must use the matching key.
	 * Insertion order is kept, so searches over the values follow the Channel sheet's row order.
	 */
	Map<String, Network> networkMap = new LinkedHashMap<>();

	/**
	 * Caches one DoIpLogicAddress per numeric address, so connections that share an address also
	 * share one model object.
	 */
	Map<Integer, DoIpLogicAddress> doIPMap = new LinkedHashMap<>();
	/**
	 * Stays null until SheetTpConfig.processSheet creates it; doIpLogicalAddress attaches every
	 * new address to it.
	 */
	DoIpTpConfig doIpConfig = null;
	/**
	 * validate() appends one entry per configured sheet name each time it runs.
	 */
	List<SheetMessages> MessageSheets = new ArrayList<>();

	@Override
	public String getFileArgument() {
		return "GenericXls";
	}

	/**
	 * Each sheet's result is combined with &=, which does not short-circuit, so every sheet is
	 * still validated and reports its errors after an earlier one fails.
	 */
	@Override
	public boolean validate() {
		boolean valid = true;

		// The FileNotFoundException handler must stay ahead of the IOException handler, because it
		// is a subclass and would otherwise be unreachable, which does not compile.
		try {
			Log.get().StartSection("Validating xls").print();

			ExcelReader excelReader = new ExcelReader(m_Path);
			Workbook workbook = excelReader.open();

			// Only the Sockets sheet and the message sheets are built without optional(true). The
			// Gateway sheet's header is read from the second row (index 1), while all the others
			// use the first.
			CHANNEL = new SheetChannel().SheetName("Channel").HeaderRow(0).optional(true);
			GENERAL = new SheetSockets().SheetName("Sockets").HeaderRow(0);
			TPCONFIG = new SheetTpConfig().SheetName("TpConfig").HeaderRow(0).optional(true);
			GATEWAY = new SheetGateway().SheetName("Gateway").HeaderRow(1).optional(true);
			SERVICES = new SheetServices().SheetName("Services").HeaderRow(0).optional(true);
			SDCONFIG = new SheetSdConfig().SheetName("SdConfig").HeaderRow(0).optional(true);
			// Each name becomes its own SheetMessages instance, so each message sheet keeps its
			// own message and signal counters.
			for (String sheetName : ChannelSheet.getValue().split(";")) {
				MessageSheets.add(new SheetMessages().SheetName(sheetName).HeaderRow(0));
			}

			valid &= CHANNEL.validateSheet(workbook);
			valid &= GENERAL.validateSheet(workbook);
			valid &= SERVICES.validateSheet(workbook);
			valid &= TPCONFIG.validateSheet(workbook);
			valid &= GATEWAY.validateSheet(workbook);
			valid &= SDCONFIG.validateSheet(workbook);
			for (SheetMessages messageSheet : MessageSheets) {
				valid &= messageSheet.validateSheet(workbook);
			}
			excelReader.close();

		} catch (FileNotFoundException e) {
			Log.get().Error("- Input file not found: " + m_Path);
			return Log.get().EndSection(false);
		} catch (IllegalArgumentException e) {
			Log.get().Error("- Error when reading input " + m_Path + ". " + e.getMessage());
			return Log.get().EndSection(false);
		} catch (IOException e) {
			e.printStackTrace();
			return Log.get().EndSection(false);
		}

		return Log.get().EndSection(valid);
	}

	/**
	 * The order matters. Channel fills networkMap for Sockets and messages, Sockets fills
	 * m_Sockets for SdConfig, Services fills m_Services for messages, and messages create the PDUs
	 * that TpConfig and Gateway look up.
	 */
	@Override
	public void process() throws IOException {
		Log.get().StartSection("Processing Sheets").print();

		ExcelReader excelReader = new ExcelReader(m_Path);
		Workbook workbook = excelReader.open();

		CHANNEL.processSheet(workbook);
		GENERAL.processSheet(workbook);
		SERVICES.processSheet(workbook);
		// SdConfig resolves socket names through m_Sockets, so it has to run after GENERAL.
		SDCONFIG.processSheet(workbook);
		for (SheetMessages messageSheet : MessageSheets) {
			messageSheet.processSheet(workbook);
		}
		// after message's created
		TPCONFIG.processSheet(workbook);
		// Gateway rows look up PduISignal children by name, so they only resolve once every
		// message sheet has created its PDUs.
		GATEWAY.processSheet(workbook);
		excelReader.close();

		Log.get().EndSection();
	}

	/**
	 * Each row pairs a signal PDU on a source network with one on a destination network and adds
	 * that pair as a routing on the gateway of the named ECU.
	 */
	private class SheetGateway extends SheetDef<SheetGateway> {

		private final ColDefString Source_PDU_Name = ColString("Source_PDU_Name").AllowEmpty(false)
				.validate(true);
		private final ColDefString Source_Signal_Name = ColString("Source_Signal_Name").AllowEmpty(true)
				.validate(true);
		private final ColDefString Source_Channel_Name = ColString("Source_Channel_Name").AllowEmpty(false)
				.validate(true);
		private final ColDefString Col_Ecu = ColString("Ecu").NameRegEx("Core").AllowEmpty(false)
				.validate(true);
		private final ColDefString Dest_PDU_Name = ColString("Dest_PDU_Name").AllowEmpty(false)
				.validate(true);
		private final ColDefString Dest_Signal_Name = ColString("Dest_Signal_Name").AllowEmpty(true)
				.validate(true);
		private final ColDefString Dest_Channel_Name = ColString("Dest_Channel_Name").AllowEmpty(false)
				.validate(true);

		/**
		 * Counts the routings added in one run. It is reset in processSheetPre and reported in
		 * processSheetPost.
		 */
		private int routingCount = 0;

		@Override
		protected boolean processSheetPre(Sheet sheet) {
			routingCount = 0;
			return super.processSheetPre(sheet);
		}

		@Override
		protected boolean processSheetPost(Sheet sheet) {
			Log.get().Info("Added '%s' routings", routingCount);
			return super.processSheetPost(sheet);
		}

		@Override
		protected boolean processRow(Row row) {

			// A row whose ECU is not in the model is dropped before any network lookup, so it logs
			// nothing.
			Ecu ecu = SystemModel().getEcu(SystemModel().getMappedEcu(Col_Ecu.getValue()));
			if (ecu == null)
				return true; // skip

			// Networks are found through SystemModel by name, not through networkMap, so any
			// network known to the model can serve here.
			Network networkRx = SystemModel().getNetwork(Source_Channel_Name.getValue(), Network.class);
			if (networkRx == null) {
				Log.get().Error("network not found: '%s'", Source_Channel_Name.getValue());
				return false;
			}
			PduISignal pduRx = networkRx.getChild(Source_PDU_Name.getValue(), PduISignal.class);
			if (pduRx == null) {
				Log.get().Error("No signal pdu found for channel message: " + Source_PDU_Name.getValue() + "->"
						+ Source_PDU_Name.getValue());
				return false;
			}

			Network networkTx = SystemModel().getNetwork(Dest_Channel_Name.getValue(), Network.class);
			if (networkTx == null) {
				Log.get().Error("network not found: " + Dest_Channel_Name.getValue());
				return false;
			}

			PduISignal pduTx = networkTx.getChild(Dest_PDU_Name.getValue(), PduISignal.class);
			if (pduTx == null) {
				Log.get().Error("No signal pdu found for channel message: " + Dest_Channel_Name.getValue() + "->"
						+ Dest_PDU_Name.getValue());
				return false;
			}

			// getOrCreateGateway lets all rows for the same ECU add to one gateway.
			RoutingGateway gw = ecu.getOrCreateGateway();
			// Both PDUs have their children cleared before the RoutingMessage is built from the
			// two PDUs.
			pduRx.clearChilds();
			pduTx.clearChilds();
			gw.addRouting(new RoutingMessage(pduRx, pduTx));
			routingCount++;

			return false;
		}

	}

	/**
	 * Each row creates one network. Its type decides both the model class and the key used in
	 * networkMap.
	 */
	private class SheetChannel extends SheetDef<SheetChannel> {

		private final ColDefString ChannelName = ColString("ChannelName").AllowEmpty(false).validate(true);
		private final ColDefString ClusterName = ColString("ClusterName").AllowEmpty(false).validate(true);
		private final ColDefInteger VLAN = ColInteger("VLAN").AllowEmpty(true).validate(true);
		/**
		 * Type is optional and defaults to "eth". It is lower-cased before comparison, so "ETH" or
		 * "CanFD" also match.
		 */
		private final ColDefString ChannelType = ColString("Type").Default("eth").AllowEmpty(true).optional(
				true);

		@Override
		protected boolean processRow(Row row) {
			String clusterName = ClusterName.getValue();
			String channelName = ChannelName.getValue();
			Network network = null;

			String channelType = ChannelType.getValue().toLowerCase();
			if (channelType.equals("eth")) {
				// Only Ethernet networks get the VLAN column applied. For CAN rows the VLAN column
				// and ChannelName are not used.
				network = SystemModel().createNetwork(clusterName, channelName, NetworkEth.class);
				networkMap.put(channelName, network);
				((NetworkEth) network).setVLanId(VLAN.getValue());
			} else if (channelType.equals("can") || channelType.equals("canfd")) {
				// "can" and "canfd" both produce a NetworkCan. Whether a frame is FD is decided
				// per message in processCan from its size.
				networkMap.put(clusterName, SystemModel().createNetwork(clusterName, NetworkCan.class));
			} else {
				Log.get().Error("Unsuported ChannelType %s", ChannelType.getValue());
				return false;
			}

			return true;
		}
	}

	/**
	 * Each row sets the unicast and multicast sockets of one ECU's SdConfig for the network that
	 * the unicast socket belongs to.
	 */
	private class SheetSdConfig extends SheetDef<SheetSdConfig> {

		// Ecu Sockets SocketName
		private final ColDefString COL_EcuName = ColString("Ecu").AllowEmpty(false).validate(true);
		private final ColDefString COL_SocketUnicast = ColString("SocketUnicast").AllowEmpty(false).validate(
				true);
		private final ColDefString COL_SocketMulticast = ColString("SocketMulticast").AllowEmpty(false).validate(
				true);

		private final ColDefInteger COL_TimerInitialFindRepetitionsMax = ColInteger(
				"Timer Initial Find Repetitions Max").AllowEmpty(false).validate(true);
		private final ColDefInteger COL_TimerInitialFindRepetitionsBaseDelay = ColInteger(
				"Timer Initial Find Repetitions BaseDelay (msec)").AllowEmpty(false).validate(true);
		private final ColDefInteger COL_TTLFindSubscribe = ColInteger(
				"Time to live for find and subscribe messages (sec)").AllowEmpty(false).validate(true);

		private final ColDefInteger COL_TimerInitialOfferRepetitionsMax = ColInteger(
				"Timer Initial Offer Repetitions Max").AllowEmpty(false).validate(true);
		private final ColDefInteger COL_TimerOfferCyclicDelay = ColInteger("Timer Offer Cyclic Delay (msec)")
				.AllowEmpty(false).validate(true);
		private final ColDefInteger COL_TTLForOffer = ColInteger("Time to live for offer service (sec)")
				.AllowEmpty(false).validate(true);

		@Override
		protected boolean processRow(Row row) {

			// ECU names in every sheet pass through getMappedEcu before lookup, so the sheet may
			// use names that the model maps to other ECU names.
			String ecuName = SystemModel().getMappedEcu(COL_EcuName.getValue());
			Ecu ecu = SystemModel().getEcu(ecuName);
			if (ecu == null) {
				Log.get().Info("Ignoring SdConfig for Ecu '%s'", ecuName);
			} else {
				// Sockets are looked up in the global m_Sockets map, so SocketUnicast and
				// SocketMulticast must match SocketName values from the Sockets sheet.
				Socket socketUnicast = m_Sockets.get(COL_SocketUnicast.getValue());
				Socket socketMulticast = m_Sockets.get(COL_SocketMulticast.getValue());
				// Only the unicast socket is required to exist. The multicast lookup result is
				// stored as it is.
				if (socketUnicast == null) {
					Log.get().Error("Could not find Socket %s (%s)", COL_SocketUnicast.getValue(), COL_SocketUnicast.getCell());
					return false;
				}

				// The unicast socket's network chooses which of the ECU's SdConfig objects
				// receives both sockets.
				SdConfig sdConfig = ecu.getSdConfig(socketUnicast.getNetwork());
				sdConfig.setSocketUnicast(socketUnicast);
				sdConfig.setSocketMulticast(socketMulticast);
			}
			return true;
		}
	}

	/**
	 * <Sockets>
	 */

	Map<String, Socket> m_Sockets = new LinkedHashMap<>();
	/**
	 * Created fresh by SheetServices.processSheetPre and null before that. processEth calls get on
	 * it, so the Services sheet must be processed before any Ethernet message row.
	 */
	Map<String, Service> m_Services;

	/**
	 * These sheet definitions are assigned in validate() and only read in process().
	 */
	SheetSockets GENERAL;
	SheetChannel CHANNEL;
	SheetTpConfig TPCONFIG;
	SheetGateway GATEWAY;
	SheetServices SERVICES;
	SheetSdConfig SDCONFIG;

	/**
	 * Each row creates an IP address and a socket on the Ethernet network named in Channel, then
	 * records the socket by name.
	 */
	private class SheetSockets extends SheetDef<SheetSockets> {
		private final ColDefString SocketName = ColString("SocketName").AllowEmpty(false).validate(true);
		private final ColDefString IP = ColString("IP").AllowEmpty(false).validate(true);
		/**
		 * DefaultGateway defaults to null, and that value is passed straight to createIpAddress.
		 */
		private final ColDefString DefaultGateway = ColString("DefaultGateway").Default(null);
		private final ColDefInteger Port = ColInteger("Port").AllowEmpty(false).validate(true);
		private final ColDefString Ecu = ColString("Ecu").AllowEmpty(false);

		/**
		 * Protocol defaults to "UDP" when the column is absent or empty.
		 */
		private final ColDefString Protocol = ColString("Protocol").Default("UDP").optional(true);
		private final ColDefString Channel = ColString("Channel").AllowEmpty(false).optional(true);

		@Override
		protected boolean processRow(Row row) {
			String ip = IP.getValue();
			String gateway = DefaultGateway.getValue();
			String ecuName = SystemModel().getMappedEcu(Ecu.getValue());
			if (ecuName.isEmpty()) {
				Log.get().Error("Ecu name must not be empty: '%s'", SocketName.getValue());
				return false;
			}

			// The cast requires Channel to name an Ethernet channel. A CAN cluster name found in
			// networkMap would raise a ClassCastException instead of the logged error.
			NetworkEth network = (NetworkEth) networkMap.get(Channel.getValue());
			if (network == null) {
				Log.get().Error("network not found: '%s'", Channel.getValue());
				return false;
			}
			// A later row with the same SocketName replaces the earlier socket in m_Sockets,
			// although both were created on their networks.
			IpAddress ipAddress = network.createIpAddress(ip, gateway, ecuName);
			Socket socket = network.createSocket(SystemModel().getEcu(ecuName), SocketName.getValue(), ipAddress, Port
					.getValue(), Protocol.getValue());

			// sockets are global and can be shared over different networks
			m_Sockets.put(socket.getName(), socket);
			Log.get().Info(String.format("-- Added Socket '%s' for Ecu '%s'", socket.getName(), ecuName));
			return true;
		}
	}

	// <TpConfig>
	private class SheetTpConfig extends SheetDef<SheetTpConfig> {
		private final ColDefString NAME = ColString("Name");
		private final ColDefInteger SOURCE_ADDRESS = ColInteger("SourceAddress");
		private final ColDefInteger TARGET_ADDRESS = ColInteger("TargetAddress");
		private final ColDefString TPSDU = ColString("TpSdu");

		/**
		 * Creates the single DoIpTpConfig before any row runs, in package "/TpConfig", on the
		 * cluster of the first NetworkEth among the model's networks. Every connection row then
		 * attaches to it.
		 */
		@Override
		protected boolean processSheet(Sheet sheet) {

			doIpConfig = new DoIpTpConfigFactory().ARPackage(SystemModel().getOrCreatePackage("/TpConfig")).System(
					SystemModel().getSystem()).CommunicationCluster(EbUtil.getFirst(SystemModel().getNetworks().values(),
					NetworkEth.class).getArCluster()).ShortName("DoIpTpConfig").create();

			return super.processSheet(sheet);
		}

		@Override
		protected boolean processRow(Row row) {
			String tpConnectionName = NAME.getValue();

			Integer sourceAddress = SOURCE_ADDRESS.getValue();
			Integer targetAddress = TARGET_ADDRESS.getValue();

			String tpSDU = TPSDU.getValue();
			PduDoIp doIpPdu = null;
			// Ethernet networks are searched in networkMap order, and the first one that holds a
			// PduDoIp with the TpSdu name wins.
			for (NetworkEth network : EbUtil.filter(networkMap.values(), NetworkEth.class)) {
				doIpPdu = network.getChild(tpSDU, PduDoIp.class);
				if (doIpPdu != null)
					break;
			}

			if (doIpPdu == null) {
				Log.get().Error("No DoIP pdu found for TpSdu: '%s'", tpSDU);
				return false;
			}

			// The TpSdu is the PDU triggering of the PduDcmIPdu that processPdu placed under each
			// DoIP PDU. Both addresses go through the doIPMap cache.
			new DoIpTpConnectionFactory().Name(tpConnectionName).DoIpTpConfig(doIpConfig).DoIpSourceAddress(
					doIpLogicalAddress(sourceAddress)).DoIpTargetAddress(doIpLogicalAddress(targetAddress)).TpSdu(
					doIpPdu.getFirstChild(PduDcmIPdu.class).getArPduTriggering()).create();
			return false;
		}
	}

	/**
	 * Returns the cached address object or creates one named "DLA_" plus the decimal address. For
	 * example, 3712 gives "DLA_3712", and a second call with 3712 returns that same object.
	 * doIpConfig must already be set, so this is only called while the TpConfig sheet is
	 * processed.
	 */
	private DoIpLogicAddress doIpLogicalAddress(Integer address) {
		DoIpLogicAddress logicalAddress = doIPMap.get(address);
		if (logicalAddress == null) {
			logicalAddress = new DoIpLogicAddressFactory().ShortName("DLA_" + address).Address(address)
					.DoIpTpConfig(doIpConfig).create();
			doIPMap.put(address, logicalAddress);
		}
		return logicalAddress;
	}

	/**
	 * <Services>
	 */
	private class SheetServices extends SheetDef<SheetServices> {
		private final ColDefString SERVICE_NAME = ColString("Service").AllowEmpty(false);
		private final ColDefInteger SERVICE_ID = ColInteger("ServiceId").AllowEmpty(false);

		@Override
		protected boolean processSheetPre(Sheet sheet) {
			// A new map per run means services from an earlier run are not carried over.
			m_Services = new LinkedHashMap<>();
			return super.processSheetPre(sheet);
		}

		@Override
		protected boolean processRow(Row row) {
			String name = SERVICE_NAME.getValue();
			Integer serviceId = SERVICE_ID.getValue();

			Log.get().Info("Processing service '%s' Id:'%s'", name, serviceId);
			Service service = SystemModel().getService(serviceId, name);
			// The map is keyed by service name, so a repeated name replaces the earlier entry.
			// Message rows refer to services by this name.
			m_Services.put(name, service);
			return false;
		}
	}

	/**
	 * Values of the MessageType column. DoIP builds a DoIP PDU without signals, ApplicationLdCom
	 * marks the PDU LdCom and its signals TRIGGERED, and Notification is accepted only on the
	 * service path in processEth.
	 */
	private enum MessageTypeEnum {
		Application, DoIP, ApplicationLdCom, Notification
	}

	/**
	 * Each row describes one signal of a message. Rows that name the same message add to the same
	 * model message, and the Bus column decides whether the row takes the CAN or the Ethernet
	 * path.
	 */
	private class SheetMessages extends SheetDef<SheetMessages> {

		private final ColDefLong COL_PduId = ColLong("Identifier [hex]");
		private final ColDefString COL_PduName = ColString("Message");
		private final ColDefInteger COL_Size = ColInteger("Size (bytes)");
		private final ColDefString COL_Network = ColString("Bus").NameRegEx("Network");
		private final ColDefString COL_SignalName = ColString("Signal");
		private final ColDefString COL_SignalGroupName = ColString("SignalGroup").optional(true);

		private final ColDefString COL_DataType = ColString("Datatype");
		private final ColDefString COL_TypeRef = ColString("TypeRef").optional(true);
		private final ColDefString COL_Transmitter = ColString("Transmitter");
		private final ColDefString COL_Receiver = ColString("Receiver");
		/**
		 * Only the value "Receiver" swaps roles in processEth. Any other value, including the
		 * default, keeps the Transmitter column as the server.
		 */
		private final ColDefString COL_Server = ColString("Server").optional(true).Default("Transmitter");
		private final ColDefInteger COL_SignalBitPosition = ColInteger("SignalBitPosition").optional(true)
				.Default(0);
		private final ColDefInteger COL_SignalLength = ColInteger("SignalLength").NameRegEx(
				"SignalLength\\(Bits\\)").optional(true);
		private final ColDefString COL_ByteOrder = ColString("ByteOrder").optional(true);
		private final ColDefEnum<MessageTypeEnum> COL_MessageType = ColEnum(
				MessageTypeEnum.class, "MessageType").optional(true).Default(MessageTypeEnum.Application);
		private final ColDefString COL_TxType = ColString("Tx Method").optional(true);
		private final ColDefDouble COL_CycleTime = ColDouble("Cycle Time(ms)").optional(true);
		private final ColDefDouble COL_InitValue = ColDouble("Default_Value").optional(true);
		private final ColDefDouble COL_RepetitionTime = ColDouble("Repetition period").optional(true);
		private final ColDefInteger COL_RepetitionCount = ColInteger("Repetition Count").optional(true);
		private final ColDefString COL_PduGroup = ColString("Pdu Group").optional(true);

		private final ColDefString COL_Service = ColString("ServiceName").optional(true);
		/**
		 * Rows without an InstanceId offer and consume service instance 1.
		 */
		private final ColDefInteger COL_InstanceId = ColInteger("InstanceId").optional(true).Default(1);
		private final ColDefInteger COL_MethodId = ColInteger("MethodId/EventId").optional(true);
		private final ColDefInteger COL_EventgroupId = ColInteger("EventgroupId").optional(true);

		/**
		 * Used only for the summary logged in processSheetPost. Because these are sets, a message
		 * that spans many rows is counted once.
		 */
		private Set<Message> messsages = new LinkedHashSet<>();
		private Set<Signal> signals = new LinkedHashSet<>();

		@Override
		protected boolean processSheetPost(Sheet sheet) {
			Log.get().Info("finished sheet '%s' with %s messages and %s signals", sheet.getSheetName(), messsages.size(),
					signals.size());
			return super.processSheetPost(sheet);
		}

		@Override
		protected boolean processRow(Row row) {

			// An unknown Bus gives null, which fails both instanceof tests and ends in the error
			// branch.
			Network network = networkMap.get(COL_Network.getValue());
			if (network instanceof NetworkEth) {
				return processEth((NetworkEth) network);
			} else if (network instanceof NetworkCan) {
				return processCan((NetworkCan) network);
			} else {
				Log.get().Error("Unkown Bus '%s' for %s", COL_Network.getValue(), COL_Network.getCell());
				return false;
			}
		}

		/**
		 * Size is treated as the DLC: 8 keeps a classic frame, while 64 is above 8 and sets CAN
		 * FD. The identifier then picks the addressing mode, so 0x7FF (2047) stays STANDARD and
		 * 0x800 (2048) becomes EXTENDED.
		 */
		private boolean processCan(NetworkCan network) {
			// lookup message
			MessageCan message = network.getMessage(COL_PduName.getValue());

			if (COL_Size.getValue() != null) {
				message.setDlc(COL_Size.getValue());
				if (message.getDlc() > 8) {
					message.setCanFD(true);
				}
			}

			if (COL_PduId.getValue() != null) {
				message.setId(COL_PduId.getValue());
				// identifiers above the 11 bit range need extended addressing
				if (message.getId() > 0x7FF) {
					message.setIdType(CanAddressingModeType.EXTENDED);
				} else {
					message.setIdType(CanAddressingModeType.STANDARD);
				}
			}

			// Transmitter and Receiver name ECUs here and may resolve to null when the model lacks
			// them. processPdu only guards against null when adding pdu groups.
			processPdu(network, message, getEcu(COL_Transmitter.getValue()), getEcu(COL_Receiver.getValue()));
			return true;
		}

		private Ecu getEcu(String name) {
			return SystemModel().getEcu(SystemModel().getMappedEcu(name));
		}

		/**
		 * On Ethernet, Transmitter and Receiver name sockets of this network rather than ECUs. The
		 * server side provides services and owns the connection.
		 */
		private boolean processEth(NetworkEth network) {
			// lookup socket or instance

			String serverId = COL_Transmitter.getValue();
			String clientId = COL_Receiver.getValue();
			// With Server set to "Receiver", a row with Transmitter A and Receiver B makes B the
			// server and A the client.
			if (COL_Server.getValue().equals("Receiver")) {
				serverId = COL_Receiver.getValue();
				clientId = COL_Transmitter.getValue();
			}

			Socket serverSocket = network.getSocket(serverId);
			if (serverSocket == null) {
				Log.get().Error("Invalid Server: '%s' [%s]", serverId, COL_Transmitter.getCell());
				return false;
			}

			Socket clientSocket = network.getSocket(clientId);
			if (clientSocket == null) {
				Log.get().Error("Invalid Client: '%s' [%s]", clientId, COL_Receiver.getCell());
				return false;
			}

			/*
			 * lookup message in that case ignore when no ecu is found at all
			 */
			Ecu senderEcu = network.getSocket(serverId).getEcu();
			Ecu receiverEcu = network.getSocket(clientId).getEcu();
			// A row is skipped only when neither socket has an ECU. A row with one ECU still
			// builds the message.
			if (clientSocket.getEcu() == null && serverSocket.getEcu() == null) {
				Log.get().Debug("Skipping Row as it is not connected to used Ecu:" + CurrentRow.getRowNum());
				return true;
			}

			/*
			 * Message or service
			 */
			Long pduId = COL_PduId.getValue();
			// When a ServiceName resolves, the service path is taken even if an Identifier is also
			// given. The Identifier is needed only when no service matches.
			Service service = m_Services.get(COL_Service.getValue());
			if (pduId == null && service == null) {
				Log.get().Error("Missing pdu Id");
				return false;
			}

			if (service != null) {
				// The server socket provides the instance and the client socket consumes that same
				// provided instance.
				Service.ServiceInstanceProvided providedInstance = serverSocket.addProvidedServiceInstance(service, COL_InstanceId
						.getValue());
				clientSocket.addConsumedServiceInstance(service, providedInstance);

				MessageTypeEnum messageTypeEnum = COL_MessageType.getValue();
				// Notification is the only message type this switch handles; any other type logs
				// an error for the row.
				switch (messageTypeEnum) {
				case Notification:
					// The event is looked up by MethodId/EventId together with the Signal column,
					// and its message for this network is connected from server to client.
					ServiceEvent event = service.getEvent(COL_MethodId.getValue(), COL_SignalName.getValue());
					event.setSize(COL_Size.getValue());
					ServiceEventGroup eventGroup = service.getEventGroup(COL_EventgroupId.getValue());

					event.addEvenGroup(eventGroup);
					event.setTypeRef(COL_TypeRef.getValue());
					MessageEth message = event.getMessage(network);
					serverSocket.addConnection(clientSocket, message);
					messsages.add(message);
					signals.addAll(message.getAllChilds(Signal.class));
					break;
				default:
					Log.get().Error("Message type is not service: %s", COL_MessageType.getValue());
					return false;
				}
			} else {
				// The message name comes from the identifier's decimal string, so an identifier of
				// 0x1234 is passed as "4660".
				MessageEth message = network.getMessage(getMessageName(pduId.toString()), MessageEth.class);
				message.setId(pduId);
				processPdu(network, message, senderEcu, receiverEcu);
				serverSocket.addConnection(clientSocket, message);
			}
			return true;
		}

		/**
		 * Registers the message for the summary, then either builds a DoIP PDU or fills the
		 * message's signal PDU with grouping, timing and one signal. It applies Size last.
		 */
		private PduBase processPdu(Network network, Message message, Ecu sender, Ecu receiver) {
			String pduName = getMessageName(COL_PduName.getValue());
			messsages.add(message);

			PduBase pdu = null;
			Integer pduSize = COL_Size.getValue();

			MessageTypeEnum messageType = COL_MessageType.getValue();
			// Each DoIP row builds a new PduDoIp with one PduDcmIPdu child named "SDU_" plus the
			// message name and a size of 4095. This is the child that SheetTpConfig later resolves
			// through getFirstChild.
			if (messageType == MessageTypeEnum.DoIP) {
				pdu = new PduDoIp(getMessageName(COL_PduName.getValue()));
				pdu.setParent(message);
				PduDcmIPdu dcmIPdu = new PduDcmIPdu("SDU_" + COL_PduName.getValue());
				dcmIPdu.setParent(pdu);
				dcmIPdu.setSize(4095);
				dcmIPdu.setSender(sender);
				dcmIPdu.addReceiver(receiver);

			} else {
				// For non-DoIP types, the PDU returned here is cast to PduISignal for every later
				// step.
				pdu = message.getPdu(pduName);
				// LdCom PDUs skip pdu groups and transmission settings entirely and go straight to
				// processSignal.
				if (messageType == MessageTypeEnum.ApplicationLdCom) {
					((PduISignal) pdu).setLdCom(true);
				} else {
					String pduGroup = COL_PduGroup.getValue();
					// The sender adds the PDU to its OUT group and the receiver to its IN group of
					// the same name on this network, each only when that ECU was resolved.
					if (pduGroup != null && !pduGroup.isEmpty()) {
						if (sender != null) {
							sender.getPduGroup(pduGroup, CommunicationDirectionType.OUT, network).addPdu((PduISignal) pdu);
						}
						if (receiver != null) {
							receiver.getPduGroup(pduGroup, CommunicationDirectionType.IN, network).addPdu((PduISignal) pdu);
						}
					}

					String dataType = COL_DataType.getValue();

					String txMethod = COL_TxType.getValue();
					// The "None" and "NA" values and a missing Tx Method leave the PDU without
					// cyclic or event timing.
					if (txMethod == null || txMethod.equals("None") || txMethod.equals("NA")) {
						// no transmission mode configured
					} else if (txMethod.equals("Cyclic")) {
						// Cycle Time is given in milliseconds and stored in seconds, so 100
						// becomes 0.1.
						Double cyleTime = COL_CycleTime.getValue();
						if (cyleTime != null) {
							((PduISignal) pdu).setCyclic(true);
							((PduISignal) pdu).setCycleTime(COL_CycleTime.getValue() / 1000.0);
						} else {
							Log.get().Error("Missing CycleTime for message '%s'. [%s] = '%s'", pduName, COL_CycleTime.getCell(),
									COL_CycleTime.getValueString(""));
						}
					} else if (txMethod.equals("Direct") || txMethod.isEmpty()) {
						((PduISignal) pdu).setEvent(true);
						((PduISignal) pdu).setRepetitions(COL_RepetitionCount.getValue(0));
						((PduISignal) pdu).setRepetitionOffset(COL_RepetitionTime.getValue(0.0));
					} else if (txMethod.equals("Mixed")) {
						// Mixed combines both modes: it is cyclic when a cycle time exists and
						// always event-driven, with Repetition Count defaulting to 0 and
						// Repetition period to 0.0, as for Direct.
						Double cyleTime = COL_CycleTime.getValue();
						if (cyleTime != null) {
							((PduISignal) pdu).setCyclic(true);
							((PduISignal) pdu).setCycleTime(COL_CycleTime.getValue() / 1000.0);
						} else {
							Log.get().Error("Missing CycleTime for message '%s'. [%s] = '%s'", pduName, COL_CycleTime.getCell(),
									COL_CycleTime.getValueString(""));
						}
						((PduISignal) pdu).setEvent(true);
						((PduISignal) pdu).setRepetitions(COL_RepetitionCount.getValue(0));
						((PduISignal) pdu).setRepetitionOffset(COL_RepetitionTime.getValue(0.0));

					} else {
						// An unknown Tx Method only logs an error. The row still goes on to create
						// its signal.
						Log.get().Error("Invalid TxMethod for pdu %s: '%s'", pduName, txMethod);
					}
				}

				processSignal((PduISignal) pdu, sender, receiver);
			}

			// Size is applied only when given; otherwise the PDU keeps whatever size it already
			// had.
			if (pduSize != null) {
				pdu.setSize(pduSize);
			} else {
				pduSize = 0;
			}
			return pdu;
		}

		/**
		 * Adds one signal to the PDU, or to a named signal group inside it, and sets position,
		 * length, type, byte order, init value, sender and receiver from the current row.
		 */
		Signal processSignal(PduISignal pdu, Ecu sender, Ecu receiver) {
			String signalName = getSignalName(COL_SignalName.getValue());

			Log.get().Debug("Prosessing signal %s", signalName);
			String signalGroupName = COL_SignalGroupName.getValue();
			DataElementBase signalParent = pdu;
			// A SignalGroup is created the first time its name appears in a PDU and reused by
			// later rows of that PDU.
			if (signalGroupName != null && !signalGroupName.isEmpty()) {
				signalParent = pdu.getChild(signalGroupName, SignalGroup.class);
				if (signalParent == null) {
					signalParent = new SignalGroup(signalGroupName);
					pdu.setChild(signalParent);
				}
			}

			// A duplicate name returns null before anything is added, so the row leaves no signal
			// behind.
			if (pdu.getChild(signalName, Signal.class) != null) {
				Log.get().Error("-- Duplicate Signal name '%s' in Pdu '%s'. Line will be ignored:'%s'.",
						signalName,	pdu.getName(), COL_SignalName.getCell());
				return null;
			}

			Signal signal = new Signal(signalName);
			signalParent.setChild(signal);
			signals.add(signal);

			if (COL_MessageType.getValue() == MessageTypeEnum.ApplicationLdCom) {
				signal.setTransferproperty(TransferPropertyEnum.TRIGGERED);
			}

			Integer signalPosition = COL_SignalBitPosition.getValue();
			if (signalPosition != null) {
				signal.setStartPosition(signalPosition);
			}

			// Without SignalLength the whole message is used: a Size of 4 gives 4 * 8 = 32 bits.
			// When neither column is set the length is 0 and an error is logged, but the signal is
			// kept.
			Integer signalSize = COL_SignalLength.getValue(COL_Size.getValue(0) * 8);
			signal.setSize(signalSize);
			if (signalSize == 0) {
				Log.get().Error("Signal size frong for %s %s ", signalName, COL_SignalLength.getCell());
			}

			String dataType = COL_DataType.getValue();

			// Signedness comes only from the type name; the bit width is always signalSize. uint8
			// with a length of 12, for example, gives a 12-bit unsigned type. uint8_n is the only
			// type whose third flag is true, and it also defaults to OPAQUE.
			if (dataType.equalsIgnoreCase("uint8_n")) {
				signal.setType(signalSize, false, true);
				signal.setByteOrder(ByteOrderEnum.OPAQUE);
			} else if (dataType.equalsIgnoreCase("uint8") || dataType.equalsIgnoreCase("boolean")) {
				signal.setType(signalSize, false, false);
			} else if (dataType.equalsIgnoreCase("uint16")) {
				signal.setType(signalSize, false, false);
			} else if (dataType.equalsIgnoreCase("uint32")) {
				signal.setType(signalSize, false, false);
			} else if (dataType.equalsIgnoreCase("uint64")) {
				signal.setType(signalSize, false, false);
			} else if (dataType.equalsIgnoreCase("int8") || dataType.equalsIgnoreCase("sint8")) {
				signal.setType(signalSize, true, false);
			} else if (dataType.equalsIgnoreCase("int16") || dataType.equalsIgnoreCase("sint16")) {
				signal.setType(signalSize, true, false);
			} else if (dataType.equalsIgnoreCase("int32") || dataType.equalsIgnoreCase("sint32")) {
				signal.setType(signalSize, true, false);
			} else if (dataType.equalsIgnoreCase("int64") || dataType.equalsIgnoreCase("sint64")) {
				signal.setType(signalSize, true, false);
			} else {
				Log.get().Error("-- unsupported datatype: '%s' as '%s'", dataType, COL_DataType.getCell());
			}

			// An explicit ByteOrder overrides the OPAQUE default set for uint8_n. Keys match
			// exactly, so "INTEL" maps to MOST_SIGNIFICANT_BYTE_LAST while "intel" logs an error.
			String byteOrderString = COL_ByteOrder.getValue();
			if (byteOrderString != null && !byteOrderString.isEmpty()) {
				ByteOrderEnum byteOrder = EndiannessMapping.get(byteOrderString);
				if (byteOrder != null) {
					signal.setByteOrder(byteOrder);
				} else {
					Log.get().Error(String.format("Invalid byte order for signal %s: '%s'", signalName, byteOrderString));
				}
			}

			// The init value is set as read, so a row without Default_Value passes null.
			signal.setInitValue(COL_InitValue.getValue());
			signal.setSender(sender);
			signal.addReceiver(receiver);
			return signal;

		}
	}

	/**
	 * Accepts both descriptive and AUTOSAR spellings of byte order. BIG_ENDIAN and MOTOROLA map to
	 * most significant byte first, and LITTLE_ENDIAN and INTEL map to most significant byte last.
	 */
	private static final Map<String, ByteOrderEnum> EndiannessMapping = new LinkedHashMap<String, ByteOrderEnum>();
	static {
		EndiannessMapping.put("OPAQUE", ByteOrderEnum.OPAQUE);
		EndiannessMapping.put("BIG_ENDIAN", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
		EndiannessMapping.put("LITTLE_ENDIAN", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
		EndiannessMapping.put("MOST_SIGNIFICANT_BYTE_FIRST", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
		EndiannessMapping.put("MOST_SIGNIFICANT_BYTE_LAST", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
		EndiannessMapping.put("INTEL", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
		EndiannessMapping.put("MOTOROLA", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
	}

	/**
	 * round a double pricision
	 */
	double roundDouble(double value) {
		// Keeps ten decimal places. 0.1 + 0.2 gives 0.30000000000000004, which times 1E10 rounds
		// to 3000000000 and divides back to 0.3.
		return Math.round(value * 1E10) / 1E10;
	}


	@Override
	public String getVersion() {
		return "0.0.142 B567464";
	}

}
