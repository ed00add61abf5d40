/*
 * Reads the "TCP" sheet of an Ethernet communication spreadsheet into the system model, treating
 * each row as one message between a sender and a receiver ECU. validate must run before process:
 * it creates the workbook binding and loads the file at m_Path. The nested annotated classes map
 * sheet column headers to typed cells. For each row, process obtains a network for the VLAN ID,
 * the named message, and a socket at each end, and links the sockets with the message as a
 * connection. It then adds PDUs whose kind is chosen by the payload type column, and the helper
 * methods derive network and socket names from row values.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.artopcmd.common.factory.TransportProtocolConfigurationFactory;
import com.welnovik.asr.artopcmd.common.util.xls.XlsColEnum;
import com.welnovik.asr.artopcmd.common.util.xls.XlsColInteger;
import com.welnovik.asr.artopcmd.common.util.xls.XlsColString;
import com.welnovik.asr.artopcmd.common.util.xls.XlsRow;
import com.welnovik.asr.artopcmd.common.util.xls.XlsSheet;
import com.welnovik.asr.artopcmd.common.util.xls.XlsTable;
import com.welnovik.asr.artopcmd.common.util.xls.XlsWorkbook;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColEnumType;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColName;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsSheetName;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsTableHeaderRow;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Ecu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.IpAddress;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageEth;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkEth;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduDcmIPdu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduDoIp;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduXcp;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Socket;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;

import java.io.IOException;

@DocIsHidden
public class ConverterHkmcXls extends Converter
{

	/**
	 * Bound workbook, null until validate runs; process reads all rows through it.
	 */
	Xls Xls;

	/**
	 * The nesting mirrors the file: workbook, the sheet named "TCP", one table whose header row is
	 * set by annotation, and its rows, with each column matched by its header text.
	 */
	static class Xls extends XlsWorkbook
	{
		@XlsSheetName(name = "TCP")
		MessageSheet MessageSheet;

		static class MessageSheet extends XlsSheet
		{
			@XlsTableHeaderRow(index = 1)
			Messages Messages;

			static class Messages extends XlsTable<Messages.Message>
			{

				static class Message extends XlsRow
				{
					@XlsColName(name = "ECU Name")
					XlsColString<Message> SenderEcuName;

					@XlsColName(name = "ECU ID")
					XlsColInteger<Message> EcuId;

					@XlsColName(name = "Source MAC Address")
					XlsColString<Message> SourceMac;

					@XlsColName(name = "Source IP Address")
					XlsColString<Message> SourceIp;

					@XlsColName(name = "Source Port Number")
					XlsColInteger<Message> SourcePort;

					@XlsColName(name = "Receivers")
					XlsColString<Message> DestinationEcuName;

					@XlsColName(name = "Destination MAC Address")
					XlsColString<Message> DestinationMac;

					@XlsColName(name = "Destination IP Address")
					XlsColString<Message> DestinationIp;

					@XlsColName(name = "Destination Port Number")
					XlsColInteger<Message> DestinationPort;

					/**
					 * Parsed into the factory's protocol enum and passed unchanged to both the
					 * source and the receiver socket.
					 */
					@XlsColName(name = "Transport Protocol")
					@XlsColEnumType(type = TransportProtocolConfigurationFactory.Protocol.class)
					XlsColEnum<Message, TransportProtocolConfigurationFactory.Protocol> Protocol;

					@XlsColName(name = "Message Name")
					XlsColString<Message> MessageName;

					@XlsColName(name = "Message ID")
					XlsColInteger<Message> MessageId;

					@XlsColName(name = "VLAN ID")
					XlsColInteger<Message> VlanId;

					/**
					 * Selects the PDU kind in process: Diag and Reprog rows get DoIP PDUs, and Dev
					 * and Tp rows get XCP PDUs.
					 */
					@XlsColName(name = "TCP Payload Type")
					@XlsColEnumType(type = ConverterHkmcXls.ConnectionType.class)
					XlsColEnum<Message, ConverterHkmcXls.ConnectionType> ConnectionType;
				}
			}
		}
	}


	enum ConnectionType
	{
		Dev,
		Tp,
		Diag,
		Reprog
	}


	@Override
	public String getFileArgument()
	{
		return "HkmcXls";
	}


	@Override
	public boolean validate()
	{
		// A fresh workbook on each call, so a repeated validate replaces the earlier load.
		Xls = new Xls();

		boolean valid = true;
		// The load result decides validity; process assumes a successful load.
		valid &= Xls.load(m_Path, Log.getLog());

		return valid;
	}


	@Override
	public void process() throws IOException
	{
		// Outer log section; each row opens its own section, which is closed before the next row
		// starts.
		Log logMessages = Log.get().StartSection("Processing Messages", new Object[0]).print();

		for (Xls.MessageSheet.Messages.Message row : Xls.MessageSheet.Messages.getRows())
		{
			Log logMessage = Log.get().StartSection("Processing Message '%s'", row.MessageName.getValue()).print();

			// get or create our network
			NetworkEth network = getNetwork(row.VlanId.getValue());

			// get or create the message on this network
			MessageEth message = network.getMessage(row.MessageName.getValue(), MessageEth.class);
			message.setId(row.MessageId.getValue());

			// get or create Source socket address
			Ecu sourceEcu = SystemModel().getEcu(row.SenderEcuName.getValue());
			// The IP address is registered under the ECU name, with an empty second argument.
			IpAddress senderIp = network.createIpAddress(row.SourceIp.getValue(), "", row.SenderEcuName.getValue());
			Socket sourceSocket = getSocket(network, sourceEcu, senderIp, row.SourcePort.getValue(), row.Protocol.getValue());

			// get or create receiver socket address
			Ecu receiverEcu = SystemModel().getEcu(row.DestinationEcuName.getValue());
			IpAddress receiverIp = network.createIpAddress(row.DestinationIp.getValue(), "", row.DestinationEcuName.getValue());
			Socket receiverSocket = getSocket(network, receiverEcu, receiverIp, row.DestinationPort.getValue(), row.Protocol.getValue());

			// create the 'tcp connection'
			sourceSocket.addConnection(receiverSocket, message);

			// create DoIP / Xcp pdus
			switch (row.ConnectionType.getValue())
			{
			case Diag:
			case Reprog:
				// diagnostic and reprogramming messages
				{
					// DoIP PDU named after the message, holding a DCM I-PDU with a fixed size of
					// 4095; a message "DiagReq" gets the child "SDU_DiagReq", which carries the
					// row's sender and receiver.
					PduDoIp pdu = new PduDoIp(row.MessageName.getValue());
					pdu.setParent(message);
					PduDcmIPdu dcmIPdu = new PduDcmIPdu("SDU_" + row.MessageName.getValue());
					dcmIPdu.setParent(pdu);
					dcmIPdu.setSize(4095);
					dcmIPdu.setSender(sourceEcu);
					dcmIPdu.addReceiver(receiverEcu);
				}
				break;
			case Dev:
				{
					// XCP PDU with the same fixed size, placed directly under the message, with no
					// sender or receiver of its own.
					PduXcp pdu = new PduXcp(row.MessageName.getValue());
					pdu.setSize(4095);
					pdu.setParent(message);
				}
				break;
			case Tp:
				{
					PduXcp pdu = new PduXcp(row.MessageName.getValue());
					pdu.setSize(4095);
					pdu.setParent(message);
				}
				break;
			}

			// Set after the switch, so every row's message gets its sender and receiver whatever
			// its payload type.
			message.setSender(sourceEcu);
			message.addReceiver(receiverEcu);

			logMessage.close();
		}

		logMessages.close();
	}

	Socket getSocket(NetworkEth network, Ecu ecu, IpAddress ip, Integer port, TransportProtocolConfigurationFactory.Protocol protocol)
	{
		// The name is built from the IP object's name and the port, e.g. IP name "Ip_A" and port
		// 30501 give "Socket_Ip_A_30501".
		String socketName = "Socket_" + ip.getName() + "_" + port;
		return network.createSocket(ecu, socketName, ip, port, protocol);
	}

	NetworkEth getNetwork(Integer vLanId)
	{
		// One network per VLAN ID, e.g. VLAN 3 gives "Ethernet_3", all created under the
		// "Ethernet" group argument.
		String networkName = "Ethernet_" + vLanId;
		return SystemModel().createNetwork("Ethernet", networkName, NetworkEth.class);
	}


	@Override
	public String getVersion()
	{
		return "0.0.142 B567464";
	}
}
