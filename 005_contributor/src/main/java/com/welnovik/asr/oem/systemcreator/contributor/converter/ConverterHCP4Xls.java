/*
 * Reads an Excel workbook that describes Ethernet and CAN channels, sockets, messages with their
 * signals, DoIP transport connections and gateway routings, and builds matching objects in the
 * system model. validate creates sheet definitions for Channel, General, TpConfig, Gateway and one
 * message sheet per name in the ChannelSheet value, and checks each against the workbook. process
 * reopens the file and handles the sheets in a fixed order, because later sheets look up what
 * earlier ones built: networkMap is filled by Channel or General, read by the message sheets and
 * TpConfig, and Gateway finds PDUs and signals that the message sheets created. validate must run
 * first, since process uses the sheet fields it assigns.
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
import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.artopcmd.common.factory.DoIpLogicAddressFactory;
import com.welnovik.asr.artopcmd.common.factory.DoIpTpConfigFactory;
import com.welnovik.asr.artopcmd.common.factory.DoIpTpConnectionFactory;
import com.welnovik.asr.artopcmd.common.xlsutil.CellDefInteger;
import com.welnovik.asr.artopcmd.common.xlsutil.CellDefString;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefDouble;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefEnum;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefInteger;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefString;
import com.welnovik.asr.artopcmd.common.xlsutil.SheetDef;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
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
import com.welnovik.asr.oem.systemcreator.core.SystemModel.RoutingSignal;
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
 * The sheet classes are inner classes, so their rows write directly into the networkMap, doIPMap
 * and doIpConfig of the converter instance that owns them.
 */
@Deprecated()
@DocIsHidden
public class ConverterHCP4Xls extends Converter {
	
	/**
	 * The default comes from the -ChannelSheet argument. validate splits the value on semicolons,
	 * so "CAN1;ETH" yields two message sheets named CAN1 and ETH.
	 */
	class ChannelSheet extends ConfigValueString {
		@Override
		protected String getDefault() {
			return getArgument( "-ChannelSheet");
		}
	}
	
	/**
	 * Defaults to true through the annotation. When true, every socket created from the General
	 * sheet is passed to calculateShortName after it is created.
	 */
	@ConfigValueBooleanDefault(defaultValue=true)
	class CalculateSocketNames extends ConfigValueBoolean {
		
	}
	ChannelSheet ChannelSheet;
	CalculateSocketNames CalculateSocketNames;
	
	/**
	 * Ethernet networks are keyed by channel name and CAN networks by cluster name, so the Bus
	 * column of a message sheet must use the matching kind of name. Insertion order is kept, so
	 * TpConfig searches the networks in sheet order.
	 */
	Map<String, Network> networkMap = new LinkedHashMap<>();
	/**
	 * Caches one logical address element per numeric address, so connections that share a source
	 * or target number reuse the same element.
	 */
	Map<Integer, DoIpLogicAddress> doIPMap = new LinkedHashMap<>();
	/**
	 * Assigned when the TpConfig sheet starts, before its rows are read. doIpLogicalAddress
	 * attaches new addresses to whatever value it holds at that moment.
	 */
	DoIpTpConfig doIpConfig = null;
	/**
	 * Filled in validate, one entry per ChannelSheet name, and processed in process after General.
	 */
	List<SheetMessages> MessageSheets = new ArrayList<>();

	/**
	 * These stay null until validate assigns them, so process depends on validate having run on
	 * the same instance.
	 */
	SheetGeneral GENERAL;
	SheetChannel CHANNEL;
	SheetTpConfig TPCONFIG;
	SheetGateway GATEWAY;

	@Override
	public String getFileArgument() {
		return "EthXls";
	}

	@Override
	public boolean validate() {
	
		boolean valid = true;
		// FileNotFoundException has to be caught before IOException because it is a subclass of
		// it. Any of the three failures closes the log section with false.
		try {
			Log.get().StartSection("Validating xls").print();

			ExcelReader excelReader = new ExcelReader(m_Path);
			Workbook workbook = excelReader.open();

			// Channel, TpConfig, Gateway and the message sheets read their headers from row 0,
			// Gateway from row 1 and General from row 4. Channel, TpConfig and Gateway are marked
			// optional.
			CHANNEL = (new SheetChannel().
				SheetName("Channel")).optional(true).HeaderRow(0);
			GENERAL = new SheetGeneral().SheetName("General").HeaderRow(4);
			TPCONFIG = new SheetTpConfig().SheetName("TpConfig").HeaderRow(0).optional(true);
			GATEWAY = new SheetGateway().SheetName("Gateway").HeaderRow(1).optional(true);

			for (String sheetName : ChannelSheet.getValue().split(";")) {
				MessageSheets.add(new SheetMessages().SheetName(sheetName).HeaderRow(0));
			}

			// The non-short-circuit &= validates every sheet even after one fails, so all problems
			// are reported in one run.
			valid &= CHANNEL.validateSheet(workbook);
			valid &= GENERAL.validateSheet(workbook);
			valid &= TPCONFIG.validateSheet(workbook);
			valid &= GATEWAY.validateSheet(workbook);

			for (SheetDef<?> sheet : MessageSheets) {
				valid &= sheet.validateSheet(workbook);
			}
			excelReader.close();
		}
		catch (FileNotFoundException e) {
			Log.get().Error("- Input file not found: " + m_Path);
			return Log.get().EndSection(false);
		}
		catch (IllegalArgumentException e) {
			Log.get().Error("- Error when reading input " + m_Path + ". " + e.getMessage());
			return Log.get().EndSection(false);
		}
		catch (IOException e) {
			e.printStackTrace();
			return Log.get().EndSection(false);
		}
		return Log.get().EndSection(valid);
	}

	/**
	 * Opens a new reader on the same path that validate checked, and relies on the sheet objects
	 * created there.
	 */
	@Override
	public void process() throws IOException {
		Log.get().StartSection("Processing Sheets").print();
		ExcelReader excelReader = new ExcelReader(m_Path);
		Workbook workbook = excelReader.open();

		// The order matters. Channel and General fill networkMap, the message sheets create PDUs
		// inside those networks, and TpConfig and Gateway look those PDUs up.
		CHANNEL.processSheet(workbook);
		GENERAL.processSheet(workbook);
		for (SheetDef<?> sheet : MessageSheets) {
			sheet.processSheet(workbook);
		}
		TPCONFIG.processSheet(workbook);
		GATEWAY.processSheet(workbook);

		excelReader.close();

		Log.get().EndSection();
	}

	/**
	 * Each row routes either a whole signal PDU or a single signal from a source channel to a
	 * destination channel, through the gateway of the ECU named in the row.
	 */
	private class SheetGateway extends SheetDef<SheetGateway> {

		private final ColDefString Source_PDU_Name = ColString("Source_PDU_Name").AllowEmpty(false).validate(true);
		private final ColDefString Source_Signal_Name = ColString("Source_Signal_Name").AllowEmpty(true).validate(true);
		
		private final ColDefString Source_Channel_Name = ColString("Source_Channel_Name").AllowEmpty(false).validate(true);
		
		private final ColDefString Col_Ecu = ColString("Ecu").NameRegEx("Core").AllowEmpty(false).validate(true);
		
		private final ColDefString Dest_PDU_Name = ColString("Dest_PDU_Name").AllowEmpty(false).validate(true);
		private final ColDefString Dest_Signal_Name = ColString("Dest_Signal_Name").AllowEmpty(true).validate(true);
		private final ColDefString Dest_Channel_Name = ColString("Dest_Channel_Name").AllowEmpty(false).validate(true);
			
		private int routingCount = 0;
		
		@Override
		protected boolean processSheetPre(Sheet sheet) {
			// The counter is reset for each pass, so the post-processing log reports only the
			// routings added in this sheet.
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
			// The ECU name is mapped before lookup. Rows whose ECU is not in the model return true
			// without an error and are not counted in routingCount.
			Ecu ecu=SystemModel().getEcu(SystemModel().getMappedEcu(Col_Ecu.getValue()));
			if (ecu==null) {
				return true;
			}
			//channel rx
			Network networkRx = SystemModel().getNetwork(Source_Channel_Name.getValue(), Network.class);
			if (networkRx == null) {
				Log.get().Error("network not found: '%s'", Source_Channel_Name.getValue());
				return false;
			}
			
			// Only a PduISignal child of the network matches, so a DoIP PDU with the same name is
			// reported as not found.
			PduISignal pduRx = networkRx.getChild(Source_PDU_Name.getValue(), PduISignal.class);
			if (pduRx == null) {
				Log.get().Error("No source signal pdu found for channel message: " +   Source_Channel_Name.getValue() + "->" + Source_PDU_Name.getValue() );
				return false;
			}
			
			//channel tx
			Network networkTx = SystemModel().getNetwork(Dest_Channel_Name.getValue(), Network.class);
			if (networkTx == null) {
				Log.get().Error("network not found: " + Dest_Channel_Name.getValue());
				return false;
			}
			
			PduISignal pduTx = networkTx.getChild(Dest_PDU_Name.getValue(), PduISignal.class);
			if (pduTx == null) {
				Log.get().Error("No destination signal pdu found for channel message: " +   Dest_Channel_Name.getValue() + "->" + Dest_PDU_Name.getValue() );
				return false;
			}
			
			// Creates the gateway on first use, so all rows for the same ECU add routings to one
			// gateway.
			RoutingGateway gw=ecu.getOrCreateGateway();
			if (gw==null) {
				Log.get().Error("no gateway for ecu '%s'", ecu.getName()  );
				return false;
			}
			
			String sourceSignalName=Source_Signal_Name.getValue();
			String destSignalName=Dest_Signal_Name.getValue();
			
			// When both signal cells are empty, the whole message is routed and the signals of
			// both PDUs are cleared first. If only one cell is empty, the signal branch runs and
			// looks up a signal under the empty name.
			if (sourceSignalName.isEmpty() && destSignalName.isEmpty()) {
				pduRx.clearChilds();
				pduTx.clearChilds();
				gw.addRouting(new RoutingMessage(pduRx,pduTx));
			}
			else {
				Signal signalRx=pduRx.getChild(sourceSignalName, Signal.class);
				if (signalRx==null) {
					Log.get().Error("No source signal found for %s/%s/%s", Source_Channel_Name.getValue(), Source_PDU_Name.getValue(), sourceSignalName);
					return false;
				}
				Signal signalTx=pduTx.getChild(destSignalName, Signal.class);
				if (signalTx==null) {
					Log.get().Error("No destination signal found for %s/%s/%s", Dest_Channel_Name.getValue(), Dest_PDU_Name.getValue(), destSignalName);
					return false;
				}
				gw.addRouting(new RoutingSignal(signalRx,signalTx));
			}	
			// Reached only after a routing has been added, so failed rows are not counted.
			routingCount++;
			return true;
		}
	}

	/**
	 * Each row creates one network. The Type column defaults to "eth" and is compared in lower
	 * case, so "CANFD" and "canfd" both select the CAN branch.
	 */
	private class SheetChannel extends SheetDef<SheetChannel> {
		
		private final ColDefString ChannelName = ColString("ChannelName").AllowEmpty(false).validate(true);
		private final ColDefString ClusterName = ColString("ClusterName").AllowEmpty(false).validate(true);
		private final ColDefInteger VLAN = ColInteger("VLAN").AllowEmpty(true).validate(true);
		private final ColDefString	ChannelType	= ColString("Type").Default("eth").AllowEmpty(true).optional(true);
		
		@Override
		protected boolean processRow(Row row) {
			String  clusterName = ClusterName.getValue();
			String  channelName = ChannelName.getValue();
			// Every row opens a log section. The error branch closes it before returning so that
			// the sections stay balanced.
			Log.get().StartSection("%s:%s/%s",ChannelType.getValue(),clusterName,channelName).print();
			Network network=null;
			String channelType=ChannelType.getValue().toLowerCase();
			if (channelType.equals("eth")) {
				network=SystemModel().createNetwork(clusterName,channelName,NetworkEth.class);
				networkMap.put(channelName,network);
				((NetworkEth)network).setVLanId(VLAN.getValue());
				
			} else if (channelType.equals("can") || channelType.equals("canfd") ) {
				// A CAN network is created from the cluster name alone and stored under that
				// cluster name; the channel name is not used.
				networkMap.put(clusterName,SystemModel().createNetwork(clusterName,NetworkCan.class));
			} else {
				Log.get().Error("Unsuported ChannelType %s",ChannelType.getValue());
				Log.get().EndSection();
				return false;
			}
			Log.get().EndSection();
			return true;
		}
		
	}

	/**
	 * Creates one IP address and one socket per row. The network is chosen from the Channel
	 * column, or from fixed header cells when no Channel sheet produced any network.
	 */
	private class SheetGeneral extends SheetDef<SheetGeneral> {
		private final ColDefString SocketName = ColString("SocketName").AllowEmpty(false).validate(true);
		private final ColDefString IP = ColString("IP").AllowEmpty(false).validate(true);
		private final ColDefString DefaultGateway = ColString("DefaultGateway").Default(null);
		private final ColDefInteger Port = ColInteger("Port").AllowEmpty(false).validate(true);
		private final ColDefString Ecu = ColString("Ecu").AllowEmpty(false);
		private final ColDefString Protocol = ColString("Protocol").Default("UDP").optional( true);

		private final ColDefString Channel = ColString("Channel").AllowEmpty(false).optional(true);
		private final CellDefString ClusterName = new CellDefString(this, "ClusterName", 1, 0).AllowEmpty(false)
				.validate(true);
		private final CellDefString ChannelName = new CellDefString(this, "ChannelName", 1, 1).AllowEmpty(false)
				.validate(true);
		private final CellDefInteger VLAN = new CellDefInteger(this, "VLAN", 1, 2).AllowEmpty(false).validate(true);

		private NetworkEth singleNetwork;

		@Override
		protected boolean processSheet(Sheet sheet) {
			// Fallback when networkMap is still empty, either because the Channel sheet is missing
			// or because it yielded no networks. One Ethernet network is built from the
			// ClusterName, ChannelName and VLAN cells, and getNetwork then returns it for every
			// row, ignoring the Channel column.
			if (networkMap.isEmpty()) {
				singleNetwork = SystemModel().createNetwork(ClusterName.getValue(), ChannelName.getValue(),
						NetworkEth.class);
				singleNetwork.setVLanId(VLAN.getValue());
				networkMap.put(ChannelName.getValue(), singleNetwork);
			}
			// After any fallback network is in place, the base implementation handles the rows.
			return super.processSheet(sheet);
		}

		@Override
		protected boolean processRow(Row row) {

			String ipString = IP.getValue();
			String gateway = DefaultGateway.getValue();
			// Both the IP address and the socket are tied to the mapped ECU name, not to the raw
			// text in the cell.
			String ecuName=SystemModel().getMappedEcu(Ecu.getValue());
			NetworkEth network = getNetwork();
			if (network == null) {
				Log.get().Error("network not found: '%s'", Channel.getValue());
				return false;
			}
			// DefaultGateway defaults to null, so an empty cell passes null as the gateway.
			IpAddress ip = network.createIpAddress(ipString, gateway, ecuName );
			Socket socket = network.createSocket(SystemModel().getEcu(ecuName), SocketName.getValue(),ip
			,Port.getValue(),	Protocol.getValue());

			Log.get().Info(String.format("-- Added Socket '%s' for Ecu '%s'", socket.getName(), ecuName));
			if (CalculateSocketNames.getValue()) {
				socket.calculateShortName();
			}
			return true;
		}

		private NetworkEth getNetwork() {
			if (singleNetwork != null) {
				return singleNetwork;
			}
			// Returns null when the Channel value is not a key in networkMap. The cast requires
			// the entry to be an Ethernet network.
			return (NetworkEth) networkMap.get(Channel.getValue());
		}
	}

	/**
	 * Creates one DoIP transport configuration for the whole sheet, then one connection per row
	 * that links a DoIP PDU to a source and a target logical address.
	 */
	private class SheetTpConfig extends SheetDef<SheetTpConfig> {
		
		private final ColDefString NAME = ColString("Name");
		private final ColDefInteger SOURCE_ADDRESS = ColInteger("SourceAddress");
		private final ColDefInteger TARGET_ADDRESS = ColInteger("TargetAddress");
		private final ColDefString TPSDU = ColString("TpSdu");
		
		@Override
		protected boolean processSheet(Sheet sheet) {
			// The configuration is bound to the cluster of the first Ethernet network in the
			// system model, so it can only be created after at least one Ethernet network exists.
			doIpConfig = new DoIpTpConfigFactory().
					ARPackage(SystemModel().getOrCreatePackage("/TpConfig")).
					System(SystemModel().getSystem()).
					CommunicationCluster(EbUtil.getFirst(SystemModel().getNetworks().values(), NetworkEth.class).getArCluster()).
					ShortName("DoIpTpConfig").
					create();
			return super.processSheet(sheet);
		}

		@Override
		protected boolean processRow(Row row) {
			String tpConnectionName = NAME.getValue();
			Integer sourceAddress=SOURCE_ADDRESS.getValue();
			Integer targetAddress = TARGET_ADDRESS.getValue();
			String tpSDU=TPSDU.getValue();
			
			PduDoIp doIpPdu=null;
			// The filter skips CAN networks. The first Ethernet network, in networkMap order, that
			// holds a DoIP PDU named by TpSdu wins.
			for (NetworkEth network : EbUtil.filter(networkMap.values(), NetworkEth.class)) {
				doIpPdu=network.getChild(tpSDU, PduDoIp.class);
				if (doIpPdu!=null) {
					break;
				}
			}

			if (doIpPdu==null) {
				Log.get().Error("No DoIP pdu found: '%s'", tpSDU);
				return false;
			}

			// The TP SDU is the triggering of the PduDcmIPdu that processPdu created under the
			// DoIP PDU. Addresses go through the doIpLogicalAddress cache, so equal numbers share
			// one element.
			DoIpTpConnectionFactory tpConnection=new DoIpTpConnectionFactory().
				Name(tpConnectionName).
				DoIpTpConfig(doIpConfig).
				DoIpSourceAddress(doIpLogicalAddress(sourceAddress)).
				DoIpTargetAddress(doIpLogicalAddress(targetAddress)).
				TpSdu(doIpPdu.getFirstChild(PduDcmIPdu.class).getArPduTriggering());
			tpConnection.create();

			return false;
		}
	}

	/**
	 * Routes either signals or messages between CAN buses. The Routing Type must be exactly
	 * "Signal Routing" to route signals; any other text, including the empty default, routes
	 * messages.
	 */
	private class ColsGateway extends SheetDef<ColsGateway> {

		private final ColDefString RX_BUS = ColString("Rx CAN Bus");
		private final ColDefString RX_MSG_NAME = ColString("Rx Msg Name").Default("");
		private final ColDefString RX_SIGNAL_NAME = ColString("Rx Signal Name").Default("");
		private final ColDefInteger RX_MSG_ID = ColInteger("Rx Msg ID").Default(-255);
		private final ColDefString TX_BUS = ColString("Tx CAN Bus").Default("");
		private final ColDefString TX_MSG_NAME = ColString("Tx Msg Name").Default("");
		private final ColDefString TX_SIGNAL_NAME = ColString("Tx Signal Name").Default("");
		private final ColDefInteger TX_MSG_ID = ColInteger("Tx Msg ID").Default(-255);
		private final ColDefString ROUTING_TYPE = ColString("Routing Type").Default("");

		Ecu GwEcu;

		@Override
		protected boolean processSheet(Sheet sheet) {

			GwEcu = SystemModel().getEcu("");
			GwEcu.createGateway("Gateway_");

			return super.processSheet(sheet);
		}

		@Override
		protected boolean processRow(Row row) {

			String routingType = ROUTING_TYPE.getValue();

			String rxBus = RX_BUS.getValue();
			String rxMsgName = RX_MSG_NAME.getValue();
			// Every non-word character becomes an underscore, so "Speed.Val 1" is looked up as
			// "Speed_Val_1". The message names are used as written.
			String rxSignalName = RX_SIGNAL_NAME.getValue().replaceAll("\\W", "_");
			Integer rxMsgId = RX_MSG_ID.getValue();

			String txBus = TX_BUS.getValue();
			String txMsgName = TX_MSG_NAME.getValue();
			String txSignalName = TX_SIGNAL_NAME.getValue().replaceAll("\\W", "_");
			Integer txMsgId = TX_MSG_ID.getValue();

			if (routingType.equals("Signal Routing")) {
				// In the signal case the signal is found through the message on each bus; in the
				// message case the PDU is a direct child of the network. The bus names must be
				// networkMap keys.
				Signal targetSignal = networkMap.get(txBus).getMessage(txMsgName).getChild(txSignalName, Signal.class);
				Signal sourceSignal = networkMap.get(rxBus).getMessage(rxMsgName).getChild(rxSignalName, Signal.class);

				// The target is checked before the source. A missing element is only logged, and
				// the row still returns true.
				if (targetSignal == null) {
					Log.get().Error("Target Signal does not exist");
				}
				else if (sourceSignal == null) {
					Log.get().Error("Source Signal does not exist");
				}
				else {
					Log.get().Info("Creating Signal Routing for : '" + sourceSignal.getName() + "' and '" + targetSignal.getName() + "'");
					GwEcu.getGateway().addRouting(new RoutingSignal(sourceSignal, targetSignal));
				}
			}
			else {
				PduBase targetPdu = networkMap.get(txBus).getChild(txMsgName, PduBase.class);
				PduBase sourcePdu = networkMap.get(rxBus).getChild(rxMsgName, PduBase.class);

				if (targetPdu == null) {
					Log.get().Error("Target Message does not exist");
				}
				else if (sourcePdu == null) {
					Log.get().Error("Source Message does not exist");
				}
				else {
					Log.get().Info("Creating Message Routing for : '" + sourcePdu.getName() + "' and '" + targetPdu.getName() + "'");
					GwEcu.getGateway().addRouting(new RoutingMessage(sourcePdu, targetPdu));
				}
			}
			return true;
		}
	}

	/**
	 * Creates the address on first request and caches it by number. Address 3584, for example,
	 * yields the short name "DLA_3584" and is reused on every later call with 3584. The element is
	 * attached to the current doIpConfig.
	 */
	private DoIpLogicAddress doIpLogicalAddress(Integer address) {
		DoIpLogicAddress logicalAddress=doIPMap.get(address);
		if (logicalAddress==null) {
			logicalAddress = new DoIpLogicAddressFactory()
					.ShortName("DLA_"+address)
					.Address(address)
					.DoIpTpConfig(doIpConfig)
					.create() ; 
			doIPMap.put(address,logicalAddress);
		}
		return logicalAddress;
	}

	/**
	 * Values of the optional ID-Format column. AUTO lets processCan infer the ID type and FD flag
	 * from the ID and size.
	 */
	public enum CanIdTypeEnum {
		Extended, Standard,Extended_FD,Standard_FD, AUTO
	};

	/**
	 * Each row adds one signal to a message on the network named by Bus. Rows that share a message
	 * name on the same bus add their signals to the same message and PDU.
	 */
	private class SheetMessages extends SheetDef<SheetMessages> {
		private final ColDefInteger PDUID =  ColInteger("Identifier [hex]");
		private final ColDefString PDU_NAME = ColString("Message");
		private final ColDefInteger Size = ColInteger("Size (bytes)");
		private final ColDefEnum<CanIdTypeEnum> COL_IdType = ColEnum(CanIdTypeEnum.class, "ID-Format").
				optional(true).Default( CanIdTypeEnum.AUTO);
		
		private final ColDefString BUS = ColString("Bus").NameRegEx("Network");
		private final ColDefString Signal_Name = ColString("Signal");
		private final ColDefString Signal_Group_Name = ColString("SignalGroup").optional(true);
		private final ColDefString DataType = ColString("Datatype");
		private final ColDefString Transmitter =  ColString("Transmitter");
		private final ColDefString Receiver =  ColString("Receiver");

		/**
		 * A missing bit position becomes 0, so the null check in processSignal only matters if the
		 * default is removed.
		 */
		private final ColDefInteger Signal_Bit_Position = ColInteger("SignalBitPosition").optional(true).Default(0);
		private final ColDefInteger Signal_Length = ColInteger("SignalLength").NameRegEx("SignalLength\\(Bits\\)").optional(true);
		private final ColDefString ByteOrder = ColString("ByteOrder").optional(true);
		private final ColDefString Message_Type = ColString("MessageType").optional(true);
		private final ColDefString TxType = ColString("Tx Method").optional(true);
		private final ColDefEnum<TransferPropertyEnum> COL_TransferProperty = ColEnum(TransferPropertyEnum.class, "TransferProperty").optional(true);
		
		private final ColDefDouble CycleTime = ColDouble("Cycle Time(ms)").optional(true);
		private final ColDefDouble InitValue = ColDouble("Default_Value").optional(true);
		/**
		 * Defaults to 0, which keeps the greater-than-zero test in processSignal clear of null and
		 * leaves timeout monitoring off.
		 */
		private final ColDefDouble Timeout = ColDouble("Timeout period").optional(true).NameRegEx("Timeout period\\s*\\(ms\\)").Default(0d);
		
		private final ColDefDouble RepetitionTime = ColDouble("Repetition period").optional(true);
		private final ColDefInteger RepetitionCount = ColInteger("Repetition Count").optional(true);
		private final ColDefString PduGroup = ColString("Pdu Group").optional(true);
		/**
		 * Only the exact text "Receiver" swaps roles, making the Receiver socket the server.
		 * Anything else keeps Transmitter as the server.
		 */
		private final ColDefString Server = ColString("Server").optional(true).Default("Transmitter");
		
		/**
		 * The sets ignore repeats, so a message that appears in many rows is counted once in the
		 * summary that processSheetPost logs.
		 */
		private Set<Message> messsages = new LinkedHashSet<>();
		private Set<Signal> signals = new LinkedHashSet<>();
		
		@Override
		protected boolean processSheetPost(Sheet sheet) {
			Log.get().Info("finished sheet '%s' with %s messages and %s signals",
					sheet.getSheetName(),messsages.size(),signals.size());
			return super.processSheetPost(sheet);
		}
		
		
		@Override
		protected boolean processRow(Row row) {

			// An unknown Bus value gives null, which matches neither instanceof check and falls
			// through to the error.
			Network network = networkMap.get(BUS.getValue());
			if (network instanceof NetworkEth) {
				return processEth((NetworkEth) network);
			}
			if (network instanceof NetworkCan) {
				return processCan((NetworkCan) network);
			}

			Log.get().Error("Unkown Bus '%s' for %s", BUS.getValue(), BUS.getCell());
			return false;

		}

		/**
		 * ID and size are written only when their cells hold values, and AUTO reads them back from
		 * the message after they are set.
		 */
		private boolean processCan(NetworkCan network) {
			MessageCan message=network.getMessage(PDU_NAME.getValue(), MessageCan.class);
			Integer size= Size.getValue();
			Integer id=PDUID.getValue();
			if (size!=null) {
				message.setDlc(size);
			}
			if (id!=null) {
				message.setId(id);
			}
			// With AUTO, size 64 and ID 0x18FF1234 give CAN FD (64 > 8) and extended addressing
			// (ID > 2047). Size 8 and ID 0x123 give classic CAN with standard addressing. If
			// either cell is empty, AUTO changes neither setting.
			switch (COL_IdType.getValue()) {
			case Extended:
				message.setIdType(CanAddressingModeType.EXTENDED);
				message.setCanFD(false);
				break;
			case Extended_FD:
				message.setIdType(CanAddressingModeType.EXTENDED);
				message.setCanFD(true);
				break;
			case Standard:
				message.setIdType(CanAddressingModeType.STANDARD);
				message.setCanFD(false);
				break;
			case Standard_FD:
				message.setIdType(CanAddressingModeType.STANDARD);
				message.setCanFD(true);
				break;
			case AUTO:
				if ((size!=null) && (id!=null)) {
					message.setCanFD(message.getDlc()>8);
					if (message.getId()>2047) {
						message.setIdType(CanAddressingModeType.EXTENDED);
					}
					else {
						message.setIdType(CanAddressingModeType.STANDARD);
					}
				}	
				break;
			}
			// Sender and receiver are found through getMappedEcu and may be null. processPdu
			// checks them for null only when it adds PDU groups.
			processPdu(network, message, getEcu( Transmitter.getValue()), getEcu( Receiver.getValue()));
			return true;
		}

		private Ecu getEcu(String name) {
			return  SystemModel().getEcu(SystemModel().getMappedEcu(name));
		}

		private boolean processEth(NetworkEth network) {
			
			// The server/client pair decides which socket owns the connection and which ECU is
			// treated as the sender.
			String serverId=Transmitter.getValue();
			String clientId=Receiver.getValue();
			if (Server.getValue().equals("Receiver")) {
				serverId= Receiver.getValue();
				clientId=Transmitter.getValue();
			}
			
			Socket serverSocket=network.getSocket( serverId);
			if (serverSocket==null) {
				Log.get().Error("Invalid Server: '%s' [%s]", serverId,  Transmitter.getCell());
				return false;
			}
			
			Socket clientSocket=network.getSocket( clientId);
			if (clientSocket==null) {
				Log.get().Error("Invalid Client: '%s' [%s]",   clientId,  Receiver.getCell());
				return false;
			}

			Log.get().Debug("Pdu name = '%s'", PDU_NAME.getValue());
			
			Ecu senderEcu=network.getSocket( serverId).getEcu();
			Ecu receiverEcu=network.getSocket( clientId).getEcu();
			
			// A row where neither socket belongs to an ECU in the model is skipped as a success,
			// and no message is created for it.
			if ((clientSocket.getEcu()==null) && (serverSocket.getEcu()==null)) {
				Log.get().Debug("Skipping Row as it is not connected to used Ecu:"+CurrentRow.getRowNum());
				return true;
			}

			Integer pduId=PDUID.getValue();
			// The message name joins getMessageName of the decimal PDU ID with the server and
			// client socket names, so the same ID between different socket pairs gives separate
			// messages. PDUID must be filled in here.
			MessageEth message=network.getMessage(getMessageName(pduId.toString())+serverSocket.getName()+clientSocket.getName(),MessageEth.class);
			message.setId(pduId);
			
			processPdu(network, message, senderEcu, receiverEcu);
			
			// The connection is registered on the server socket, pointing at the client socket and
			// carrying this message.
			serverSocket.addConnection(clientSocket, message);
			return true;
		}

		/**
		 * A DoIP row builds a DoIP PDU with a diagnostic SDU inside it. Any other row reuses or
		 * creates a signal PDU, applies PDU groups and send timing, and then adds the row's
		 * signal.
		 */
		private PduBase processPdu(Network network,Message message, Ecu sender, Ecu receiver) {

			String pduName = getMessageName(PDU_NAME.getValue());
			messsages.add(message);
			PduBase pdu = null; 
			Integer pduSize = Size.getValue();
			
			String messageType=Message_Type.getValue();
			if (messageType.equals("DoIP")) {
				pdu=new PduDoIp(getMessageName(PDU_NAME.getValue()));
				pdu.setParent(message);
				PduDcmIPdu dcmIPdu=new PduDcmIPdu("SDU_"+PDU_NAME.getValue());
				dcmIPdu.setParent(pdu);
				// The diagnostic SDU gets a fixed size of 4095. Its name is "SDU_" followed by the
				// raw message cell, not the value from getMessageName.
				dcmIPdu.setSize(4095);
				dcmIPdu.setSender(sender);
				dcmIPdu.addReceiver(receiver);
				
			} else {
				// The first signal PDU already under the message is reused, so later rows of the
				// same message add their signals to the same PDU.
				pdu=(PduBase) EbUtil.getFirst(message.getChilds().values(), PduISignal.class);
				if (pdu==null) {
					pdu=message.getPdu(pduName);
				}
				// LdCom PDUs skip PDU groups and send timing entirely. Their signals are set to
				// TRIGGERED in processSignal.
				if (messageType.equals("ApplicationLdCom")) {
					((PduISignal) pdu).setLdCom(true);
				}
				else {
					String pduGroups = PduGroup.getValue();
					if (pduGroups!=null && !pduGroups.isEmpty()) {
						// Groups are separated by commas and trimmed, so "G1, G2" adds the PDU to
						// G1 and G2. The sender gets OUT groups and the receiver IN groups.
						for (String pduGroup : pduGroups.split(",")) {
							if (sender!=null) {
								sender.getPduGroup(pduGroup.trim(),CommunicationDirectionType.OUT,network).addPdu((PduISignal) pdu);
							}
							
							if (receiver!=null) {
								receiver.getPduGroup(pduGroup.trim(),CommunicationDirectionType.IN,network).addPdu((PduISignal) pdu);
							}
						}
					}
				
					DataType.getValue();
					String txMethod=TxType.getValue();
					// An empty Tx Method, "None" or "NA" leaves the PDU without any timing.
					if (txMethod!=null && (!txMethod.equals("None")&&!txMethod.equals("NA"))) {
						if (txMethod.equals("Cyclic")) {
							// The cycle time is given in milliseconds and stored in seconds, so
							// 100 becomes 0.1.
							Double cyleTime=CycleTime.getValue();
							if (cyleTime!=null) {
								((PduISignal) pdu).setCyclic(true);
								((PduISignal) pdu).setCycleTime(CycleTime.getValue()/1000.d);
							} else {
								Log.get().Error("Missing CycleTime for message '%s'. [%s] = '%s'", pduName, CycleTime.getCell(), CycleTime.getValueString(""));
							}
						}
						else if (txMethod.equals("Direct")) {
							((PduISignal) pdu).setEvent(true);
							((PduISignal) pdu).setRepetitions(RepetitionCount.getValue(0));
							((PduISignal) pdu).setRepetitionOffset(RepetitionTime.getValue(0.d));
						}
						else if (txMethod.equals("Mixed")) {
							// Mixed combines the cyclic settings with the event and repetition
							// settings of Direct.
							Double cyleTime=CycleTime.getValue();
							if (cyleTime!=null) {
								((PduISignal) pdu).setCyclic(true);
								((PduISignal) pdu).setCycleTime(CycleTime.getValue()/1000.d);
							} else {
								Log.get().Error("Missing CycleTime for message '%s'. [%s] = '%s'", pduName, CycleTime.getCell(), CycleTime.getValueString(""));
							}
							((PduISignal) pdu).setEvent(true);
							((PduISignal) pdu).setRepetitions(RepetitionCount.getValue(0));
							((PduISignal) pdu).setRepetitionOffset(RepetitionTime.getValue(0.d));
						} else {
							Log.get().Error("Invalid TxMethod for pdu %s: '%s'", pduName, txMethod);
						}
	
					}
				
				}
				processSignal((PduISignal) pdu, sender, receiver);
			}
			
			// The PDU size is set only when the Size cell has a value; otherwise it is left
			// unchanged.
			if (pduSize!=null) {
				pdu.setSize(pduSize);
			} else {				
				pduSize =0;
			}
			return pdu;
		}

		/**
		 * Adds one signal to the PDU, or to a named signal group inside it. A duplicate name is
		 * logged and null is returned.
		 */
		Signal processSignal(PduISignal pdu, Ecu sender, Ecu receiver) {
			String signalName = getSignalName(Signal_Name.getValue());
			Log.get().Debug("Prosessing signal %s",signalName);
			
			String signalGroupName=Signal_Group_Name.getValue();
			DataElementBase signalParent=pdu;
			// The signal group is looked up by name under the PDU and created on first use, so
			// rows with the same group name share it.
			if (signalGroupName!=null && !signalGroupName.isEmpty()) {
				signalParent=pdu.getChild(signalGroupName, SignalGroup.class);
				
				if (signalParent==null) {
					signalParent=new SignalGroup(signalGroupName);
					pdu.setChild(signalParent);
				}
			}
			
			
			// The duplicate check looks among the PDU's own children.
			if (pdu.getChild(signalName,Signal.class)!=null) {
				Log.get().Error("-- Duplicate Signal name '%s' in Pdu '%s'. Line will be ignored:'%s'.",signalName, pdu.getName(),Signal_Name.getCell());
				return null;
			}
			
				
			Signal signal = new Signal(signalName);
			signalParent.setChild(signal);
			signals.add(signal);
			
			
			// LdCom signals are always TRIGGERED, whatever the TransferProperty column says.
			if (Message_Type.getValue().equals("ApplicationLdCom")) {
				signal.setTransferproperty(TransferPropertyEnum.TRIGGERED);
			}
			else {
				signal.setTransferproperty(COL_TransferProperty.getValue());
			}
			
			Integer signalPosition = Signal_Bit_Position.getValue();
			if (signalPosition != null) {
				signal.setStartPosition(signalPosition);
			}
			
			// When SignalLength is empty it falls back to Size times 8: Size 4 gives 32 bits, and
			// both empty gives 0, which is logged as an error.
			Integer signalSize = Signal_Length.getValue(Size.getValue(0)*8);
			signal.setSize(signalSize);
			if (signalSize==0) {
				Log.get().Error("Signal size wrong for %s %s ", signalName, Signal_Length.getCell());
			}
			
			String dataType = DataType.getValue();
			// The declared type only chooses the signed and opaque flags; the bit width always
			// comes from signalSize, so uint16 with a length of 12 becomes a 12-bit unsigned type.
			if (dataType.equalsIgnoreCase("uint8_n")) {
				signal.setType(signalSize, false, true);
				signal.setByteOrder(ByteOrderEnum.OPAQUE);
			}
			else if (dataType.equalsIgnoreCase("uint8") || dataType.equalsIgnoreCase("boolean")) {
				signal.setType(signalSize, false, false);
			}
			else if (dataType.equalsIgnoreCase("uint16")) {
				signal.setType(signalSize, false, false);
			}
			else if (dataType.equalsIgnoreCase("uint32")) {
				signal.setType(signalSize, false, false);
			}
			else if (dataType.equalsIgnoreCase("uint64")) {
				signal.setType(signalSize, false, false);
			}
			else if (dataType.equalsIgnoreCase("int8") || dataType.equalsIgnoreCase("sint8")) {
				signal.setType(signalSize, true, false);
			}
			else if (dataType.equalsIgnoreCase("int16") || dataType.equalsIgnoreCase("sint16")) {
				signal.setType(signalSize, true, false);
			}
			else if (dataType.equalsIgnoreCase("int32") || dataType.equalsIgnoreCase("sint32")) {
				signal.setType(signalSize, true, false);
			}
			else if (dataType.equalsIgnoreCase("int64") || dataType.equalsIgnoreCase("sint64")) {
				signal.setType(signalSize, true, false);
			}
			else {
				Log.get().Error("-- unsupported datatype: '%s' as '%s'", dataType, DataType.getCell());
			}

			
			// A value in the ByteOrder column replaces the OPAQUE order already set for uint8_n. A
			// non-empty value missing from EndiannessMapping is logged and ignored.
			String byteOrderString = ByteOrder.getValue();
			if (byteOrderString!=null && !byteOrderString.isEmpty()) {
				ByteOrderEnum byteOrder=EndiannessMapping.get(byteOrderString);
				if (byteOrder!=null) {
					signal.setByteOrder(byteOrder);
				}
				else {
					Log.get().Error(String.format("Invalid byte order for signal %s: '%s'", signalName,byteOrderString));
				}
			}
			
			signal.setInitValue(InitValue.getValue());
			// The timeout is given in milliseconds and stored in seconds for the receiver, so 500
			// becomes 0.5.
			if (Timeout.getValue() > 0) {
				signal.setTimeout( receiver, Timeout.getValue() / 1000);
			}

			signal.setSender( sender);
			signal.addReceiver(receiver);
				
			return signal;
		}
	}
	
	/**
	 * Keys are matched exactly, including case. INTEL and LITTLE_ENDIAN map to
	 * most-significant-byte-last, MOTOROLA and BIG_ENDIAN to most-significant-byte-first, and
	 * "intel" in lower case is not found.
	 */
	private static final Map<String,ByteOrderEnum> EndiannessMapping=new LinkedHashMap<String,ByteOrderEnum>();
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
	 * Rounds to ten decimal places, so 1.00000000004 becomes 1.0. Math.round returns a long, so
	 * values above roughly 9.2e8 saturate after the multiplication.
	 */
	double roundDouble(double value) {
		return Math.round(value * 10000000000d) / 10000000000d;
	}
	
	@Override
	public String getVersion() {
		return "0.0.142 B567464";
	}
	
}
