/*
 * Builds small Excel workbooks with Apache POI in a temporary folder, runs the system creator on
 * each through ArtopCmdRun, and checks its exit code, console output and written ARXML. Each test
 * calls a *Workbook builder, which hands alternating sheet names and row arrays to workbook(). It
 * then calls systemCreator(), which writes an empty base ARXML and puts the tool and ARXML
 * arguments in front of the test's own. Last, written() reads out.arxml with the whitespace
 * between tags removed, so that assertions can match runs of adjacent elements as one string. The
 * workbooks, base.arxml and out.arxml all live in the rule's folder, which is also the run's
 * working directory, so the bare file names in the arguments resolve there.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Excel converters of the system creator, each run from the start command on a small workbook built
 * here, into an empty base ARXML; the test reads the written ARXML.
 */
public class ExcelConvertersTest {

	/**
	 * JUnit gives each test a new empty folder. systemCreator() uses it as the working directory,
	 * and the builders write their workbooks into it, so that Path=system.xlsx and similar
	 * relative paths find them.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Writes a workbook: pairs of sheet name and rows (a cell is a String, "=formula", Number, Boolean or null for none). */
	static File workbook(File file, Object... sheets) throws Exception {
		// try-with-resources closes the workbook and the output stream even when building or
		// writing throws. Opening the stream creates the file, or empties it if it already exists.
		try (Workbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
			// The varargs alternate a sheet name and its Object[][] rows, so s steps by 2. An odd
			// count makes sheets[s + 1] run past the end and throw ArrayIndexOutOfBoundsException.
			for (int s = 0; s < sheets.length; s += 2) {
				// Sheets are created in argument order, so a sheet's index in the workbook follows
				// its position in the call.
				Sheet sheet = workbook.createSheet((String) sheets[s]);
				Object[][] rows = (Object[][]) sheets[s + 1];
				// Row index r is the array index, so index 0 is the sheet's first row. Builders
				// rely on this for title and header offsets, such as the Honda header on the third
				// row.
				for (int r = 0; r < rows.length; r++) {
					// The row is created even when it has no cells. row() with no arguments
					// therefore still leaves an empty spacer row in place, as used by
					// hondaWorkbook and ethWorkbook.
					Row row = sheet.createRow(r);
					// Rows may have different lengths. Only the cells the array holds are visited,
					// and missing trailing cells are simply absent.
					for (int c = 0; c < rows[r].length; c++) {
						Object value = rows[r][c];
						// Excel keeps every number as a double, so all Number values are widened.
						// For example, the Integer 0x100 is stored as 256.0, and the converters
						// see that number rather than a hex string.
						if (value instanceof Number) {
							row.createCell(c).setCellValue(((Number) value).doubleValue());
						} else if (value instanceof Boolean) {
							// A Java Boolean becomes a boolean cell. The string "TRUE" in
							// contiWorkbook stays a text cell instead.
							row.createCell(c).setCellValue((Boolean) value);
						} else if (value instanceof String && ((String) value).startsWith("=")) {
							// Only a String starting with "=" is treated as a formula. Any other
							// String, such as the ids "0x123" or "1A0", falls through to the text
							// branch.
							Cell cell = row.createCell(c);
							// POI's setCellFormula takes the formula without its leading "=". For
							// example, "=HEX2DEC(\"F190\")" is stored as HEX2DEC("F190").
							cell.setCellFormula(((String) value).substring(1));
							// Evaluating at once stores the formula's result in the cell next to
							// the formula. A reader that takes that cached value then sees a
							// number; the dext test expects <ID>61840</ID> for the VIN row.
							workbook.getCreationHelper().createFormulaEvaluator().evaluateFormulaCell(cell);
						} else if (value != null) {
							// Any other non-null value is written as text through toString(). A
							// null creates no cell at all, leaving a gap while later cells keep
							// their column index.
							row.createCell(c).setCellValue(value.toString());
						}
					}
				}
			}
			// The file is written once, after every sheet is filled. If an exception occurs before
			// this line, the file stays empty.
			workbook.write(out);
		}
		// Returning the file lets builders pass the result of workbook() straight back; the tests
		// mostly ignore it.
		return file;
	}

	/**
	 * Varargs sugar that returns its own argument array. A call with no arguments yields an empty
	 * array, which becomes an empty row.
	 */
	static Object[] row(Object... cells) {
		return cells;
	}

	/** Runs the system creator in the temporary folder on an empty base ARXML, saved as out.arxml, with these arguments. */
	ArtopCmdRun systemCreator(String... args) throws Exception {
		// The base is rewritten on every call. A test that runs the creator twice therefore starts
		// each run from the same empty AUTOSAR r4.0 document with only an empty AR-PACKAGES.
		File base = new File(tmp.getRoot(), "base.arxml");
		Files.write(base.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AUTOSAR xmlns=\"http://autosar.org/schema/r4.0\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://autosar.org/schema/r4.0 AUTOSAR_4-2-2.xsd\">"
				+ "<AR-PACKAGES/></AUTOSAR>\n").getBytes(StandardCharsets.UTF_8));
		// Two slots are reserved in front of the caller's arguments. -Tool must come first, since
		// without it the start reports that no tool was found.
		String[] all = new String[args.length + 2];
		all[0] = "-Tool:SystemCreator";
		// Source and destination are bare names, resolved against the working directory passed on
		// the next lines. Each run overwrites out.arxml.
		all[1] = "-Arxmls/Arxml[Source=base.arxml;Destination=out.arxml]";
		System.arraycopy(args, 0, all, 2, args.length);
		// Runs with the temporary folder as working directory, which is where the workbook names
		// in the arguments point.
		return ArtopCmdRun.run(tmp.getRoot(), all);
	}

	/** The written ARXML, without line breaks and indentation. */
	String written() throws Exception {
		// The pattern ">\s+<" removes only runs of pure whitespace between a closing and an
		// opening angle bracket. Text content such as "door state" keeps its spaces, while
		// indentation and line breaks vanish, so expected strings can join elements directly.
		return new String(Files.readAllBytes(new File(tmp.getRoot(), "out.arxml").toPath()), StandardCharsets.UTF_8).replaceAll(">\\s+<", "><");
	}

	// ---- Xls
	static File xlsWorkbook(File dir) throws Exception {
		// Two ECUs and two CAN networks, C1 and C2. MsgA has two signals on C1, and MsgB is on C2.
		// MsgC names network C9, which the Networks sheet lacks, and this is what the xls test
		// expects to be reported. The Gateway sheet has a title row before its header, and routes
		// SigA1 to SigB1 through EcuB.
		return workbook(new File(dir, "system.xlsx"),
				"ECUs", new Object[][] { row("EcuName"), row("EcuA"), row("EcuB") },
				"Networks", new Object[][] { row("ChannelId", "ClusterName", "ChannelName", "Type", "VLAN", "Baudrate", "BaudrateFd"),
						row("C1", "Can1", "Can1", "CAN", null, 500000),
						row("C2", "Can2", "Can2", "CAN", null, 250000) },
				"Sockets", new Object[][] { row("SocketName", "Ip", "Protocol", "DefaultGateway", "Port", "Channel", "EcuName") },
				"Messages", new Object[][] { row("MessageName", "MessageID", "TxMethod", "CycleTime", "MessageLength", "IsCanFd", "SignalName",
						"SignalType", "SignalPosition", "SignalSize", "ByteOrder", "Sender", "Receiver", "Network"),
						row("MsgA", 0x100, "Cyclic", 0.1, 8, false, "SigA1", "uint8", 0, 8, "MOST_SIGNIFICANT_BYTE_LAST", "EcuA", "EcuB", "C1"),
						row("MsgA", 0x100, "Cyclic", 0.1, 8, false, "SigA2", "uint16", 8, 16, "MOST_SIGNIFICANT_BYTE_LAST", "EcuA", "EcuB", "C1"),
						row("MsgB", 0x200, "Direct", null, 8, false, "SigB1", "uint8", 0, 8, "MOST_SIGNIFICANT_BYTE_LAST", "EcuB", "EcuA", "C2"),
						row("MsgC", 0x300, "Direct", null, 8, false, "SigC1", "uint8", 0, 8, "MOST_SIGNIFICANT_BYTE_LAST", "EcuB", "EcuA", "C9") },
				"Gateway", new Object[][] { row("Routings"),
						row("Source Network", "Source Pdu", "Source Signal", "Ecu", "Destination Network", "Destination Pdu", "Destination Signal"),
						row("C1", "MsgA", "SigA1", "EcuB", "C2", "MsgB", "SigB1") });
	}

	// ---- HkmcXls
	static File hkmcWorkbook(File dir) throws Exception {
		// The TCP sheet starts with a title row, then a header. The first data row is a TCP
		// diagnostic message, ID 1; the second is a UDP development message, ID 2. Both are on
		// VLAN 5, and the test expects these to become a DoIP PDU and an XCP PDU.
		return workbook(new File(dir, "hkmc.xlsx"), "TCP", new Object[][] { row("TCP messages"),
				row("ECU Name", "ECU ID", "Source MAC Address", "Source IP Address", "Source Port Number", "Receivers",
						"Destination MAC Address", "Destination IP Address", "Destination Port Number", "Transport Protocol",
						"Message Name", "Message ID", "VLAN ID", "TCP Payload Type"),
				row("Tester", 1, "00:00:00:00:00:01", "10.0.0.1", 13400, "EcuA", "00:00:00:00:00:02", "10.0.0.2", 13400, "TCP",
						"DiagReq", 1, 5, "Diag"),
				row("Tester", 1, "00:00:00:00:00:01", "10.0.0.1", 5555, "EcuA", "00:00:00:00:00:02", "10.0.0.2", 5556, "UDP",
						"XcpMsg", 2, 5, "Dev") });
	}

	// ---- ContiCanXls
	static File contiWorkbook(File dir) throws Exception {
		// Speed's initial value 10, factor 0.5 and offset 2 give the raw value (10 − 2) / 0.5 = 16
		// that contiCanXls asserts. The 16-byte DLC of MsgE2E matches its asserted DATA-LENGTH of
		// 128 bits, and the cycle time 20 shows up as the time period 0.02.
		Object[] header = row("Transmitter", "Receivers", "Signal Name", "Message", "ID", "ID-Format", "Tx Method", "Cycle Time", "DLC",
				"E2EProtection", "E2E_Data_Ids", "Start Position", "Size", "Endianness", "Value Type", "Initial Value", "Factor", "Offset",
				"Minimum", "Maximum", "Unit", "ValueTable", "Description");
		// ChannelInformation holds name and value pairs, one per row, with the value in the second
		// column. Temp carries the transmit method "Sometimes", which the run reports but does not
		// stop on. Gear's value table encodes two labels in one cell, separated by a line break.
		return workbook(new File(dir, "conti.xlsx"),
				// one value per row: the cells are read by (column 1, row n)
				"ChannelInformation", new Object[][] { row("Name", "ContiCan"), row("CanFD", "TRUE"), row("BaudRate", 500000),
						row("BaudRateFD", 2000000) },
				"Messages", new Object[][] { header,
						row("EcuA", "EcuB,EcuC", "Speed", "MsgE2E", "0x123", "Standard_FD", "Cyclic", 20, 16, "P01", "1", 16, 16, "LITTLE_ENDIAN",
								"Unsigned", 10, 0.5, 2, 0, 65535, "km/h", "", "vehicle speed"),
						row("EcuA", "EcuB", "Gear", "MsgE2E", "0x123", "Standard_FD", "Cyclic", 20, 16, "P01", "1", 32, 8, "LITTLE_ENDIAN",
								"Unsigned", 0, 1, 0, 0, 255, "", "[0x0][Park]\n[0x1][Drive]", "gear"),
						row("EcuB", "EcuA", "Temp", "MsgPlain", "0x201", "Standard", "Sometimes", 0, 8, "", "", 0, 8, "BIG_ENDIAN",
								"Signed", 0, 1, 0, -128, 127, "", "", "unknown tx method"),
						row("EcuB", "EcuA", "Light", "MsgPlain2", "0x200", "Standard", "OnChange", 0, 8, "", "", 0, 8, "BIG_ENDIAN",
								"Signed", 0, 1, 0, -128, 127, "", "", "light") },
				"E2EProtection", new Object[][] { row("Name", "Profile", "MAX-DELTA-COUNTER", "MAX-ERROR-STATE-INIT", "MAX-ERROR-STATE-VALID",
						"MAX-ERROR-STATE-INVALID", "MAX-NO-NEW-OR-REPEATED-DATA", "MIN-OK-STATE-INIT", "MIN-OK-STATE-INVALID", "MIN-OK-STATE-VALID",
						"OFFSET", "PROFILE-BEHAVIOR", "SYNC-COUNTER-INIT", "UPPER-HEADER-BITS-TO-SHIFT", "WINDOW-SIZE"),
						row("P01", "PROFILE_01", 1, 0, 0, 0, 1, 1, 1, 1, 0, "R-4--2", 0, 0, 1) });
	}

	// ---- HondaCanXls: fixed columns sender, receivers, signal, message, id (hex), id type, tx type, cycle time, DLC, layout
	// (startByte.startBit-endByte.endBit), sign, init value, factor, offset, ..., description (ja), description
	static File hondaCanWorkbook(File dir) throws Exception {
		// The five empty header cells pad the fixed columns, so the Japanese and English
		// descriptions land in columns 19 and 20. The nulls in the data rows keep those positions.
		Object[] header = row("Sender", "Receivers", "Signal", "Message", "ID", "ID Type", "Tx", "Cycle", "DLC", "Layout", "Sign", "Init",
				"Factor", "Offset", "", "", "", "", "", "Description JA", "Description");
		// Rows are split over a Tx and an Rx sheet, and the test expects both to be read. The hex
		// ids "1A0" and "1B0" are asserted as identifiers 416 and 432. MsgSeat's id type "Long" is
		// neither Standard nor Extended and is reported.
		return workbook(new File(dir, "hondacan.xlsx"),
				"Tx", new Object[][] { header,
						row("EcuA", "EcuB", "Rpm", "MsgRpm", "1A0", "Standard", "Cyclic", 10, 8, "0.7-1.0", "Unsigned", 0, 1, 0, null, null, null,
								null, null, "rpm ja", "engine speed"),
						row("EcuA", "EcuB,EcuC", "Torque", "MsgRpm", "1A0", "Standard", "Cyclic", 10, 8, "2.7-2.0", "Signed", 0, 1, 0, null, null,
								null, null, null, "torque ja", "torque") },
				"Rx", new Object[][] { header,
						row("EcuB", "EcuA", "Door", "MsgDoor", "1B0", "Extended", "Event", 0, 8, "0.7-0.0", "Unsigned", 0, 1, 0, null, null, null,
								null, null, "door ja", "door state"),
						row("EcuB", "EcuA", "Seat", "MsgSeat", "1C0", "Long", "Event", 0, 8, "0.7-0.0", "Unsigned", 0, 1, 0, null, null, null,
								null, null, "seat ja", "seat") });
	}

	// ---- PorscheXls: routes between PDUs that exist already (here made by an Xls conversion before it)
	static File porscheWorkbook(File dir) throws Exception {
		// The routes need PDUs that already exist, so the Xls workbook is written beside this one.
		// porscheXls then converts it first, in a separate -Input.
		xlsWorkbook(dir);
		// The first two rows route MsgA and MsgB both ways. The third targets MsgZ, which no sheet
		// defines, and gives the "Target Message does not exist" report.
		return workbook(new File(dir, "porsche.xlsx"), "EFP_PAG", new Object[][] {
				row("Rx Bus", "Rx Botschaft/Funktion", "Tx Bus", "Tx Botschaft/Funktion"),
				row("Can1", "MsgA", "Can2", "MsgB"),
				row("Can2", "MsgB", "Can1", "MsgA"),
				row("Can1", "MsgA", "Can2", "MsgZ") });
	}

	// ---- HondaXls: message sheets chosen by ChannelSheetRegex and ChannelSheet, header in row 3
	static File hondaWorkbook(File dir) throws Exception {
		// The header is the third row: the sheets below put a title row and an empty row before
		// it.
		Object[] header = row("CAN BUS", "Transmitter", "Signal Name", "ID", "Cycle Time", "DLC", "Layout", "Value Type", "Initial Value",
				"Factor", "Offset", "Minimum", "Maximum");
		// The sheet B-CAN is picked by ChannelSheetRegex B-.* and the sheet Other by ChannelSheet.
		// Fuel's layout "0.7" has no end position and is reported, and Fuel is left out. The
		// 16-byte Rpm message is expected as an extended, CAN FD frame.
		return workbook(new File(dir, "honda.xlsx"),
				"B-CAN", new Object[][] { row("B-CAN messages"), row(), header,
						row("B-CAN", "DU", "Speed", "1A0", 0.1, 8, "0.7-1.0", "Unsigned", 0, 0.5, 0, 0, 300),
						row("B-CAN", "DU", "Gear", "1A0", 0.1, 8, "2.7-2.4", "Unsigned", 0, 1, 0, 0, 15),
						row("B-CAN", "METER", "Fuel", "2B0", 0.2, 8, "0.7", "Unsigned", 0, 1, 0, 0, 100) },
				"Other", new Object[][] { row("F-CAN messages"), row(), header,
						row("F-CAN", "ENG", "Rpm", "18FF0001", 0.01, 16, "0.7-1.0", "Signed", 0, 1, 0, -32768, 32767) });
	}

	// ---- GeelyXls
	static File geelyWorkbook(File dir) throws Exception {
		// CANCH maps each bus to a network name (CAN1 to Body, CAN2 to Chassis) and a channel
		// type. The DIAG row becomes an N-PDU. The LIN row's two extra cells, delay 0.01 and
		// position 0, make its schedule entry. The third routing names Wiper, which CanMatrix
		// lacks, and is reported as a missing source signal.
		return workbook(new File(dir, "geely.xlsx"),
				"CANCH", new Object[][] { row("Channels"), row("Rx on CAN", "GWApp Name", "Channel Type"), row("CAN1", "Body", "can"),
						row("CAN2", "Chassis", "canfd"), row("LIN1", "Lin1", "lin") },
				"CanMatrix", new Object[][] { row("CAN Bus", "Tx Node", "Msg Name", "Signal Name", "Cycle Time", "Msg ID", "DLC", "Signal Length",
						"Initial Value", "Timeout Value", "Msg Type", "Byte Order", "Start Position", "Frame Type", "Delay", "Position In Table"),
						row("CAN1", "GW", "BodyMsg", "Door_Status", 100, 256, 8, 8, 0, null, "APP", "BIG_ENDIAN", 7, "can"),
						row("CAN1", "GW", "BodyMsg", "Lamp.State", 100, 256, 8, 4, 0, null, "APP", "BIG_ENDIAN", 15, "can"),
						row("CAN2", "ECM", "ChassisMsg", "Door_Status_R", 20, 512, 8, 8, 0, null, "APP", "BIG_ENDIAN", 7, "canfd"),
						row("CAN2", "ECM", "ChassisMsg", "Speed", 20, 512, 8, 16, 0, null, "APP", "BIG_ENDIAN", 23, "canfd"),
						row("CAN2", "Tester", "DiagReq", "", 0, 2016, 8, 0, 0, null, "DIAG", "BIG_ENDIAN", 0, "can"),
						row("LIN1", "GW", "LinMsg", "LinSig", 10, 16, 2, 8, 0, null, "APP", "LITTLE_ENDIAN", 0, "can", 0.01, 0) },
				"RoutingMatrix", new Object[][] { row("Rx CAN Bus", "Rx Msg Name", "Rx Signal Name", "Rx Msg ID", "Tx CAN Bus", "Tx Msg Name",
						"Tx Signal Name", "Tx Msg ID", "Routing Type"),
						row("CAN2", "ChassisMsg", "Door_Status_R", 512, "CAN1", "BodyMsg", "Door_Status", 256, "Signal Routing"),
						row("CAN2", "ChassisMsg", null, 512, "CAN1", "BodyMsg", null, 256, "Message Routing"),
						row("CAN2", "ChassisMsg", "Wiper", 512, "CAN1", "BodyMsg", "Lamp.State", 256, "Signal Routing") },
				"GWRxMsgs", new Object[][] { row("Gateway reception"), row("GW Rx on CAN", "GW Rx Message Name", "Timeout period (ms)"),
						row("CAN2", "ChassisMsg", 100) });
	}

	// ---- dext
	static File dextWorkbook(File dir) throws Exception {
		// The two Odo rows share ID 0xF1A0 (61856), so they form one data identifier with elements
		// at bit offsets 0 and 32. ServiceClasses holds two setting rows and two empty rows above
		// its header. DIAGNOSTIC-TEA-CLASS is not a class type the converter takes, and is
		// reported. A comma-separated cell, with or without spaces, lists several sessions or
		// levels.
		return workbook(new File(dir, "dext.xlsx"),
				"Session", new Object[][] { row("SessionName", "SessionId", "JumpToBootloader", "P2ServerMax", "P2StarServerMax", "AccessPermission"),
						row("Default", 1, "NO-BOOT", 0.05, 5.0, "AP_All"), row("Extended", 3, "NO-BOOT", null, null, "AP_Ext") },
				"SecurityLevel", new Object[][] { row("Name", "RequestSeedId", "AccessDataRecordSize", "KeySize", "NumFailedSecurityAccess",
						"SecurityDelayTime", "SeedSize", "AccessPermission"),
						row("Level1", 1, 4, 4, 3, 10.0, 4, "AP_Ext"), row("Level2", 3, null, 8, null, 10.0, 8, "AP_Ext") },
				"AccessPermission", new Object[][] { row("Name", "Sessions", "SecurityLevels"), row("AP_Ext", "Extended", "Level1"),
						row("AP_All", "Default, Extended", "Level1,Level2") },
				"DataIdentifier", new Object[][] { row("DataIdentifierName", "ID", "DataElementName", "BitOffset", "BaseType"),
						row("VIN", "=HEX2DEC(\"F190\")", "VinData", 0, "uint8"), row("Odo", 0xF1A0, "OdoValue", 0, "uint32"),
						row("Odo", 0xF1A0, "OdoUnit", 32, "uint8") },
				"ServiceClasses", new Object[][] { row("ControlOptionRecordPresent", "true"), row("MaxDidToRead", 2), row(), row(),
						row("ServiceClassName", "ServiceClassType", "AccessPermissionValidity", "AccessPermission"),
						row("ReadDid", "DIAGNOSTIC-READ-DATA-BY-IDENTIFIER-CLASS", "ACCESS-PERMISSION-SERVICE-INSTANCE", "AP_All"),
						row("Session", "DIAGNOSTIC-SESSION-CONTROL-CLASS", "ACCESS-PERMISSION-SERVICE-CLASS", "AP_All"),
						row("Tea", "DIAGNOSTIC-TEA-CLASS", "ACCESS-PERMISSION-SERVICE-CLASS", "AP_All") },
				"Services", new Object[][] { row("ServiceName", "ServiceType", "AccessPermission", "DataIdentifier"),
						row("ReadVin", "DIAGNOSTIC-READ-DATA-BY-IDENTIFIER", "AP_All", "VIN"),
						row("WriteOdo", "DIAGNOSTIC-WRITE-DATA-BY-IDENTIFIER", "AP_Ext", "Odo") },
				"RoutineControl", new Object[][] { row("RoutineName", "RoutineId", "AccessPermission", "Start", "Stop", "RequestResult",
						"StartReqDataElementName", "StartReqBaseType", "StartRespDataElementName", "StartRespBaseType"),
						row("EraseMemory", 0xFF00, "AP_Ext", "true", "", "true", "Address", "uint32", "Status", "uint8"),
						row("CheckProgramming", 0xFF01, "AP_Ext", "true", "true", "", "", "", "Result", "uint8") });
	}

	// ---- GenericXls (and EthXls, whose workbook differs in its General sheet)
	static Object[][] genericMessages() {
		// The identifiers are text such as "0x1234", which the test expects as HEADER-ID 4660.
		// Only the TempEvent row fills the service, event id, event group and type columns.
		// LostMsg names bus Nowhere, which no Channel row defines, and is reported.
		return new Object[][] { row("Identifier [hex]", "Message", "Size (bytes)", "Bus", "Signal", "Datatype", "Transmitter", "Receiver",
				"SignalBitPosition", "SignalLength", "ByteOrder", "MessageType", "Tx Method", "Cycle Time(ms)", "ServiceName", "MethodId/EventId",
				"EventgroupId", "TypeRef"),
				row("0x100", "BodyMsg", 8, "BodyCan", "BodySig1", "uint8", "EcuA", "EcuB", 0, 8, "INTEL", "Application", "Cyclic", 100),
				row("0x100", "BodyMsg", 8, "BodyCan", "BodySig2", "uint16", "EcuA", "EcuB", 8, 16, "INTEL", "Application", "Cyclic", 100),
				row("0x200", "ChassisMsg", 8, "ChassisCan", "ChassisSig", "uint8", "EcuA", "EcuB", 0, 8, "MOTOROLA", "Application", "Direct"),
				row("0x1234", "EthPdu", 4, "EthCh", "EthSig", "uint32", "EcuA_Srv", "EcuB_Cli", 0, 32, "MOTOROLA", "Application", "Cyclic", 50),
				row("0x10", "DiagReq", 4095, "EthCh", "DiagData", "uint8_n", "EcuB_Cli", "EcuA_Srv", 0, 8, "OPAQUE", "DoIP", "None"),
				row("0x8001", "TempEvent", 4, "EthCh", "Temperature", "uint32", "EcuA_Srv", "EcuB_Cli", 0, 32, "MOTOROLA", "Notification", "None", null,
						"Climate", 0x8001, 1, "/AUTOSAR_Platform/ImplementationDataTypes/uint32"),
				row("0x300", "LostMsg", 8, "Nowhere", "LostSig", "uint8", "EcuA", "EcuB", 0, 8, "INTEL", "Application", "Direct") };
	}

	/**
	 * One Ethernet channel on VLAN 10 and two CAN channels whose names equal their cluster names.
	 */
	static Object[][] genericChannels() {
		return new Object[][] { row("ChannelName", "ClusterName", "VLAN", "Type"), row("EthCh", "Eth", 10, "eth"),
				row("BodyCan", "BodyCan", null, "can"), row("ChassisCan", "ChassisCan", null, "can") };
	}

	/**
	 * All four sockets are on EthCh. The SD unicast and multicast sockets share port 30490, while
	 * the server and client sockets carry the Ethernet PDUs.
	 */
	static Object[][] genericSockets() {
		return new Object[][] { row("SocketName", "IP", "DefaultGateway", "Port", "Ecu", "Protocol", "Channel"),
				row("EcuA_Srv", "10.0.0.1", null, 30501, "EcuA", "UDP", "EthCh"), row("EcuB_Cli", "10.0.0.2", null, 30502, "EcuB", "UDP", "EthCh"),
				row("EcuA_Sd", "10.0.0.1", null, 30490, "EcuA", "UDP", "EthCh"), row("Sd_Multicast", "239.0.0.1", null, 30490, "EcuA", "UDP", "EthCh") };
	}

	/**
	 * The two addresses are stored as numbers, 3712 and 16. The test finds them as DoIP logic
	 * addresses DLA_3712 and DLA_16 on the DiagReq SDU.
	 */
	static Object[][] genericTpConfig() {
		return new Object[][] { row("Name", "SourceAddress", "TargetAddress", "TpSdu"), row("DiagConn", 0x0E80, 0x0010, "DiagReq") };
	}

	/**
	 * A title row precedes the header. The empty signal cells route the whole BodyMsg PDU to
	 * ChassisMsg rather than single signals.
	 */
	static Object[][] genericGateway() {
		return new Object[][] { row("Routing"), row("Source_PDU_Name", "Source_Signal_Name", "Source_Channel_Name", "Ecu", "Dest_PDU_Name",
				"Dest_Signal_Name", "Dest_Channel_Name"), row("BodyMsg", "", "BodyCan", "EcuA", "ChassisMsg", "", "ChassisCan") };
	}

	/**
	 * Messages is not a fixed sheet name: genericXls selects it through ChannelSheet=Messages. The
	 * Services row gives Climate the id 0x1001 (4097), and SdConfig uses the two SD sockets.
	 */
	static File genericWorkbook(File dir) throws Exception {
		return workbook(new File(dir, "generic.xlsx"), "Channel", genericChannels(), "Sockets", genericSockets(),
				"Services", new Object[][] { row("Service", "ServiceId"), row("Climate", 0x1001) },
				"SdConfig", new Object[][] { row("Ecu", "SocketUnicast", "SocketMulticast", "Timer Initial Find Repetitions Max",
						"Timer Initial Find Repetitions BaseDelay (msec)", "Time to live for find and subscribe messages (sec)",
						"Timer Initial Offer Repetitions Max", "Timer Offer Cyclic Delay (msec)", "Time to live for offer service (sec)"),
						row("EcuA", "EcuA_Sd", "Sd_Multicast", 3, 10, 3, 3, 1000, 3) },
				"TpConfig", genericTpConfig(), "Gateway", genericGateway(), "Messages", genericMessages());
	}

	// ---- EthXls: the sockets are on the General sheet, below the single-network cells (column 1, rows 0-2)
	static File ethWorkbook(File dir) throws Exception {
		// Shares the socket rows with the generic workbook, header row included.
		Object[][] sockets = genericSockets();
		// Four leading rows for the cluster, the channel, the VLAN and a spacer, followed by the
		// socket rows; with the five socket rows that makes nine.
		Object[][] general = new Object[4 + sockets.length][];
		general[0] = row("ClusterName", "Eth");
		general[1] = row("ChannelName", "EthCh");
		general[2] = row("VLAN", 10);
		// The empty spacer row separates the three name and value rows from the socket table's
		// header.
		general[3] = row();
		// Copies the socket rows, header included, to start at row index 4.
		System.arraycopy(sockets, 0, general, 4, sockets.length);
		// There are no Services or SdConfig sheets here. The messages go on a sheet named
		// CanMessages, which ethXls selects through ChannelSheet.
		return workbook(new File(dir, "eth.xlsx"), "Channel", genericChannels(), "General", general, "TpConfig", genericTpConfig(),
				"Gateway", genericGateway(), "CanMessages", genericMessages());
	}

	@Test
	public void xls() throws Exception {
		xlsWorkbook(tmp.getRoot());
		// Exit code 1 goes with the one reported C9 row; the other rows are still converted.
		ArtopCmdRun run = systemCreator("-Conversions/Conversion[Type=Xls;Path=system.xlsx]");
		// the row naming an unknown network is reported, the others are converted
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("invalid network 'C9'"));
		String arxml = written();
		// Frame names get the FT_ prefix. MsgA's id 0x100, stored as 256.0, appears as IDENTIFIER
		// 256.
		assertTrue(arxml, arxml.contains("<SHORT-NAME>FT_MsgA</SHORT-NAME>") && arxml.contains("<IDENTIFIER>256</IDENTIFIER>"));
		assertTrue(arxml, arxml.contains("<SHORT-NAME>SigA1</SHORT-NAME>") && arxml.contains("<SHORT-NAME>SigA2</SHORT-NAME>")
				&& arxml.contains("<I-SIGNAL-REF DEST=\"I-SIGNAL\">/Can2/ISignal/SigB1</I-SIGNAL-REF>"));
		assertTrue(arxml, arxml.contains("<TIME-PERIOD><VALUE>0.1</VALUE></TIME-PERIOD>"));
		// The signal routing from the Gateway sheet points from SigA1's triggering on Can1 to
		// SigB1's triggering on Can2.
		assertTrue(arxml, arxml.contains("<SOURCE-SIGNAL-REF DEST=\"I-SIGNAL-TRIGGERING\">/Can1/Cluster/Can1/Can1/ST_SigA1</SOURCE-SIGNAL-REF>"
				+ "<TARGET-SIGNAL-REF DEST=\"I-SIGNAL-TRIGGERING\">/Can2/Cluster/Can2/Can2/ST_SigB1</TARGET-SIGNAL-REF>"));
		// MsgC, on the unknown network, leaves no trace in the output.
		assertTrue(arxml, !arxml.contains("MsgC"));
	}

	@Test
	public void hkmcXls() throws Exception {
		hkmcWorkbook(tmp.getRoot());
		// The legacy -Input:Type=Path form runs the same converter as a Conversions entry.
		ArtopCmdRun run = systemCreator("-Input:HkmcXls=hkmc.xlsx");
		assertEquals(run.toString(), 0, run.exitCode);
		String arxml = written();
		// a DoIP PDU with its DCM SDU for the diagnostic row, an XCP PDU for the development row, on VLAN 5
		assertTrue(arxml, arxml.contains("<SHORT-NAME>DiagReq</SHORT-NAME><CATEGORY>DoIP</CATEGORY>")
				&& arxml.contains("<SHORT-NAME>SDU_DiagReq</SHORT-NAME><LENGTH>4095</LENGTH>")
				&& arxml.contains("<SHORT-NAME>XcpMsg</SHORT-NAME><CATEGORY>XCP</CATEGORY>"));
		// The header id 2 is XcpMsg's Message ID, and the cluster Ethernet_5 follows its VLAN ID
		// 5.
		assertTrue(arxml, arxml.contains("<HEADER-ID>2</HEADER-ID><PDU-TRIGGERING-REF DEST=\"PDU-TRIGGERING\">/Ethernet_5/Cluster/Ethernet/Ethernet_5/PT_XcpMsg<"));
		// The socket address name joins the destination IP and port with underscores, as in
		// SA_Socket_10_0_0_2_5556.
		assertTrue(arxml, arxml.contains("<SHORT-NAME>SA_Socket_10_0_0_2_5556</SHORT-NAME>") && arxml.contains("<IPV-4-ADDRESS>10.0.0.1</IPV-4-ADDRESS>"));
	}

	/** The sender ECU already has an Ethernet controller on another cluster: it gets one controller for the new network. */
	@Test
	public void hkmcXlsEcuOnAnotherCluster() throws Exception {
		hkmcWorkbook(tmp.getRoot());
		// The base comes from the module's test resources rather than the empty base, so the run
		// is started directly instead of through systemCreator().
		Files.copy(new File("src/test/resources/steps/eth.arxml").toPath(), new File(tmp.getRoot(), "eth.arxml").toPath());
		ArtopCmdRun run = ArtopCmdRun.run(tmp.getRoot(), "-Tool:SystemCreator", "-Arxmls/Arxml[Source=eth.arxml;Destination=out.arxml]",
				"-Input:HkmcXls=hkmc.xlsx");
		assertEquals(run.toString(), 0, run.exitCode);
		String arxml = written();
		// With limit −1, split keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences. Two controllers named Ethernet_5 give three pieces, and so 2.
		assertEquals(arxml, 2, arxml.split("<ETHERNET-COMMUNICATION-CONTROLLER><SHORT-NAME>Ethernet_5<", -1).length - 1);
	}

	@Test
	public void contiCanXls() throws Exception {
		contiWorkbook(tmp.getRoot());
		// -GenerateCompumethods is needed for the value texts and the rational coefficients
		// asserted below.
		ArtopCmdRun run = systemCreator("-Input:ContiCanXls=conti.xlsx", "-GenerateCompumethods");
		assertEquals(run.toString(), 0, run.exitCode);
		// The unknown transmit method is only reported: the exit code stays 0, and Temp is still
		// created, as checked below.
		assertTrue(run.toString(), run.output.contains("Unknow Transmit Property: Temp Sometimes"));
		String arxml = written();
		assertTrue(arxml, arxml.contains("<BAUDRATE>500000</BAUDRATE>") && arxml.contains("<CAN-FD-BAUDRATE>2000000</CAN-FD-BAUDRATE>"));
		// the E2E message's signals are grouped and protected by the profile of the E2EProtection sheet
		assertTrue(arxml, arxml.contains("<PROFILE-NAME>PROFILE_01</PROFILE-NAME>")
				&& arxml.contains("<DATA-IDS><DATA-ID>1</DATA-ID></DATA-IDS><DATA-LENGTH>128</DATA-LENGTH>"));
		assertTrue(arxml, arxml.contains("<I-SIGNAL-GROUP-REF DEST=\"I-SIGNAL-GROUP\">/ContiCan/ISignalGroup/SG_MsgE2E</I-SIGNAL-GROUP-REF>"));
		assertTrue(arxml, arxml.contains("<TIME-PERIOD><VALUE>0.02</VALUE></TIME-PERIOD>") && arxml.contains("<VT>Drive</VT>"));
		assertTrue(arxml, arxml.contains("<SHORT-NAME>Temp</SHORT-NAME>") && arxml.contains("<SHORT-NAME>Light</SHORT-NAME>"));
		// EcuC is only a receiver of Speed, yet it still gets a connector on the channel.
		assertTrue(arxml, arxml.contains("<COMMUNICATION-CONNECTOR-REF DEST=\"CAN-COMMUNICATION-CONNECTOR\">/ECU/EcuC/ConnContiCan<"));
		// Speed's physical initial value 10 with factor 0.5 and offset 2 is raw 16
		assertTrue(arxml, arxml.contains("<SHORT-NAME>Init_Speed</SHORT-NAME><VALUE-SPEC><NUMERICAL-VALUE-SPECIFICATION><VALUE>16</VALUE>")
				&& arxml.contains("<COMPU-NUMERATOR><V>2</V><V>0.5</V></COMPU-NUMERATOR>"));
	}

	@Test
	public void hondaCanXls() throws Exception {
		hondaCanWorkbook(tmp.getRoot());
		// No channel sheet exists, so ChannelName=HondaCan names the network and its packages.
		ArtopCmdRun run = systemCreator("-Conversions/Conversion[Type=HondaCanXls;Path=hondacan.xlsx;ChannelName=HondaCan]");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("unexpected id Type 'Long' for message 'MsgSeat'"));
		String arxml = written();
		// The workbook gives no baudrate, so the 500 comes from the converter.
		assertTrue(arxml, arxml.contains("<BAUDRATE>500</BAUDRATE>"));
		assertTrue(arxml, arxml.contains("<CAN-ADDRESSING-MODE>STANDARD</CAN-ADDRESSING-MODE>") && arxml.contains("<IDENTIFIER>416</IDENTIFIER>")
				&& arxml.contains("<CAN-ADDRESSING-MODE>EXTENDED</CAN-ADDRESSING-MODE>") && arxml.contains("<IDENTIFIER>432</IDENTIFIER>"));
		// both sheets are read; the layout "2.7-2.0" puts Torque at bit 23
		assertTrue(arxml, arxml.contains("<I-SIGNAL-REF DEST=\"I-SIGNAL\">/HondaCan/ISignal/Torque</I-SIGNAL-REF>"
				+ "<PACKING-BYTE-ORDER>MOST-SIGNIFICANT-BYTE-LAST</PACKING-BYTE-ORDER><START-POSITION>23</START-POSITION>"));
		// Both description columns reach the output: the English one for all languages and the
		// Japanese one tagged JA.
		assertTrue(arxml, arxml.contains("<L-2 L=\"FOR-ALL\">door state</L-2><L-2 L=\"JA\">door ja</L-2>"));
	}

	@Test
	public void porscheXls() throws Exception {
		porscheWorkbook(tmp.getRoot());
		// Xls must come before PorscheXls so that the PDUs being routed exist. The exit code is
		// not asserted here.
		ArtopCmdRun run = systemCreator("-Input:Xls=system.xlsx", "-Input:PorscheXls=porsche.xlsx");
		assertTrue(run.toString(), run.output.contains("Target Message does not exist : 'Can2/MsgZ'"));
		String arxml = written();
		// both routings of the sheet on the gateway of the first ECU
		assertTrue(arxml, arxml.contains("<SHORT-NAME>Gateway_EcuA</SHORT-NAME><ECU-REF DEST=\"ECU-INSTANCE\">/ECU/EcuA</ECU-REF><I-PDU-MAPPINGS>"
				+ "<I-PDU-MAPPING><SOURCE-I-PDU-REF DEST=\"PDU-TRIGGERING\">/Can1/Cluster/Can1/Can1/PT_MsgA</SOURCE-I-PDU-REF>"
				+ "<TARGET-I-PDU><TARGET-I-PDU-REF DEST=\"PDU-TRIGGERING\">/Can2/Cluster/Can2/Can2/PT_MsgB</TARGET-I-PDU-REF></TARGET-I-PDU></I-PDU-MAPPING>"
				+ "<I-PDU-MAPPING><SOURCE-I-PDU-REF DEST=\"PDU-TRIGGERING\">/Can2/Cluster/Can2/Can2/PT_MsgB</SOURCE-I-PDU-REF>"
				+ "<TARGET-I-PDU><TARGET-I-PDU-REF DEST=\"PDU-TRIGGERING\">/Can1/Cluster/Can1/Can1/PT_MsgA</TARGET-I-PDU-REF></TARGET-I-PDU></I-PDU-MAPPING>"
				+ "</I-PDU-MAPPINGS>"));
	}

	@Test
	public void hondaXls() throws Exception {
		hondaWorkbook(tmp.getRoot());
		// Both sheet options are given, so the B-CAN and Other sheets are both read. The exit code
		// 1 comes from Fuel's layout.
		ArtopCmdRun run = systemCreator("-Conversions/Conversion[Type=HondaXls;Path=honda.xlsx;ChannelSheetRegex=B-.*;ChannelSheet=Other]");
		assertEquals(run.toString(), 1, run.exitCode);
		// Messages are named after their id, so the 2B0 message is Message_2B0.
		assertTrue(run.toString(), run.output.contains("Invalid Signal layout '0.7' for signal 'Message_2B0/Fuel'"));
		String arxml = written();
		// one network per bus, messages named after their id; both signals of id 1A0 in one PDU
		assertTrue(arxml, arxml.contains("<I-SIGNAL-REF DEST=\"I-SIGNAL\">/B_CAN/ISignal/Speed</I-SIGNAL-REF>")
				&& arxml.contains("<I-SIGNAL-REF DEST=\"I-SIGNAL\">/B_CAN/ISignal/Gear</I-SIGNAL-REF>"));
		assertTrue(arxml, arxml.contains("<PDU-TRIGGERING-REF DEST=\"PDU-TRIGGERING\">/B_CAN/Cluster/B_CAN/B_CAN/PT_Message_1A0</PDU-TRIGGERING-REF>"
				+ "</PDU-TRIGGERING-REF-CONDITIONAL></PDU-TRIGGERINGS><CAN-ADDRESSING-MODE>STANDARD</CAN-ADDRESSING-MODE>"));
		assertTrue(arxml, arxml.contains("<CAN-ADDRESSING-MODE>EXTENDED</CAN-ADDRESSING-MODE><CAN-FD-FRAME-SUPPORT>true</CAN-FD-FRAME-SUPPORT>"));
		assertTrue(arxml, arxml.contains("<SHORT-NAME>Rpm</SHORT-NAME>") && !arxml.contains("<SHORT-NAME>Fuel</SHORT-NAME>"));
	}

	/** HondaXls with only one of its two sheet options: the option not given is skipped. */
	@Test
	public void hondaXlsOneSheetOption() throws Exception {
		// With only the regex, the Other sheet is not read, but B-CAN's Fuel error still gives
		// exit code 1.
		hondaWorkbook(tmp.getRoot());
		ArtopCmdRun run = systemCreator("-Conversions/Conversion[Type=HondaXls;Path=honda.xlsx;ChannelSheetRegex=B-.*]");
		assertEquals(run.toString(), 1, run.exitCode);
		String arxml = written();
		assertTrue(arxml, arxml.contains("<SHORT-NAME>Speed</SHORT-NAME>") && !arxml.contains("<SHORT-NAME>Rpm</SHORT-NAME>"));
		// The second run overwrites base.arxml and out.arxml, so written() sees only this run's
		// result. Without the B-CAN sheet no error remains, and the exit code is 0.
		run = systemCreator("-Conversions/Conversion[Type=HondaXls;Path=honda.xlsx;ChannelSheet=Other]");
		assertEquals(run.toString(), 0, run.exitCode);
		arxml = written();
		assertTrue(arxml, arxml.contains("<SHORT-NAME>Rpm</SHORT-NAME>") && !arxml.contains("<SHORT-NAME>Speed</SHORT-NAME>"));
	}

	@Test
	public void geelyXls() throws Exception {
		geelyWorkbook(tmp.getRoot());
		ArtopCmdRun run = systemCreator("-Input:GeelyXls=geely.xlsx");
		// The single error is the routing of the unknown Wiper signal.
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Source Signal does not exist"));
		String arxml = written();
		// CAN networks named after the gateway application, "Lamp.State" as Lamp_State, the diagnostic row as an N-PDU
		assertTrue(arxml, arxml.contains("<I-SIGNAL-REF DEST=\"I-SIGNAL\">/Body/ISignal/Lamp_State</I-SIGNAL-REF>")
				&& arxml.contains("<PDU-REF DEST=\"N-PDU\">/Chassis/PDU/DiagReq</PDU-REF>"));
		// the LIN channel with its schedule entry
		assertTrue(arxml, arxml.contains("<APPLICATION-ENTRY><DELAY>0.01</DELAY><POSITION-IN-TABLE>0</POSITION-IN-TABLE>"
				+ "<FRAME-TRIGGERING-REF DEST=\"LIN-FRAME-TRIGGERING\">/Lin1/Cluster/Lin1/Lin1/FT_LinMsg</FRAME-TRIGGERING-REF>"));
		// the gateway's message and signal routings, and the reception timeout from the GWRxMsgs sheet
		assertTrue(arxml, arxml.contains("<SHORT-NAME>Gateway_GW</SHORT-NAME><ECU-REF DEST=\"ECU-INSTANCE\">/ECU/GW</ECU-REF><I-PDU-MAPPINGS><I-PDU-MAPPING>"
				+ "<SOURCE-I-PDU-REF DEST=\"PDU-TRIGGERING\">/Chassis/Cluster/Chassis/Chassis/PT_ChassisMsg</SOURCE-I-PDU-REF><TARGET-I-PDU>"
				+ "<TARGET-I-PDU-REF DEST=\"PDU-TRIGGERING\">/Body/Cluster/Body/Body/PT_BodyMsg</TARGET-I-PDU-REF>"));
		assertTrue(arxml, arxml.contains("<SOURCE-SIGNAL-REF DEST=\"I-SIGNAL-TRIGGERING\">/Chassis/Cluster/Chassis/Chassis/ST_Door_Status_R</SOURCE-SIGNAL-REF>"
				+ "<TARGET-SIGNAL-REF DEST=\"I-SIGNAL-TRIGGERING\">/Body/Cluster/Body/Body/ST_Door_Status</TARGET-SIGNAL-REF>"));
		// The reception timeout is asserted as 0.25, not as the sheet's 100 ms value.
		assertTrue(arxml, arxml.contains("<TIMEOUT>0.25</TIMEOUT>"));
	}

	@Test
	public void dext() throws Exception {
		dextWorkbook(tmp.getRoot());
		ArtopCmdRun run = systemCreator("-Input:dext=dext.xlsx");
		// The exit code 1 comes from the TEA service class; the other classes are still created.
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Unexpected ServiceClassType: 'DIAGNOSTIC-TEA-CLASS'"));
		String arxml = written();
		assertTrue(arxml, arxml.contains("<SHORT-NAME>AP_All</SHORT-NAME><DIAGNOSTIC-SESSION-REFS>"
				+ "<DIAGNOSTIC-SESSION-REF DEST=\"DIAGNOSTIC-SESSION\">/Diagnostics/Sessions/Default</DIAGNOSTIC-SESSION-REF>"
				+ "<DIAGNOSTIC-SESSION-REF DEST=\"DIAGNOSTIC-SESSION\">/Diagnostics/Sessions/Extended</DIAGNOSTIC-SESSION-REF>"));
		// one session control per session, one security access per level
		assertTrue(arxml, arxml.contains("<SHORT-NAME>Extended</SHORT-NAME><ACCESS-PERMISSION-REF DEST=\"DIAGNOSTIC-ACCESS-PERMISSION\">"
				+ "/Diagnostics/AccessPermissions/AP_Ext</ACCESS-PERMISSION-REF><DIAGNOSTIC-SESSION-REF"));
		// Level2's RequestSeedId 3 is kept, even though some of its cells are empty.
		assertTrue(arxml, arxml.contains("<REQUEST-SEED-ID>3</REQUEST-SEED-ID><SECURITY-LEVEL-REF DEST=\"DIAGNOSTIC-SECURITY-LEVEL\">/Diagnostics/SecurityLevels/Level2<"));
		// a data identifier with two elements, read and write services, the read class
		assertTrue(arxml, arxml.contains("<SHORT-NAME>Odo</SHORT-NAME><ID>61856</ID>") && arxml.contains("<BIT-OFFSET>32</BIT-OFFSET>"));
		// an ID given by a formula is read as its number
		assertTrue(arxml, arxml.contains("<SHORT-NAME>VIN</SHORT-NAME><ID>61840</ID>"));
		assertTrue(arxml, arxml.contains("<SHORT-NAME>ReadVin</SHORT-NAME>") && arxml.contains("<SHORT-NAME>WriteOdo</SHORT-NAME>")
				&& arxml.contains("<READ-CLASS-REF DEST=\"DIAGNOSTIC-READ-DATA-BY-IDENTIFIER-CLASS\">/Diagnostics/ServiceClasses/ReadDid</READ-CLASS-REF>"));
		// MaxDidToRead comes from the second setting row, above the empty rows of ServiceClasses.
		assertTrue(arxml, arxml.contains("<MAX-DID-TO-READ>2</MAX-DID-TO-READ>"));
		// routines with their start request and response
		assertTrue(arxml, arxml.contains("<SHORT-NAME>EraseMemory_Start</SHORT-NAME><REQUESTS>") && arxml.contains("<SHORT-NAME>CheckProgramming</SHORT-NAME><ID>65281</ID>"));
	}

	/** The parts that GenericXls and EthXls build alike from their Channel, Sockets, TpConfig, Gateway and message sheets. */
	static void assertEthCanModel(String arxml) {
		// CAN messages (their signals are dropped by the whole-PDU routing), an Ethernet PDU on a socket connection, the VLAN
		assertTrue(arxml, arxml.contains("<IDENTIFIER>256</IDENTIFIER>") && arxml.contains("<IDENTIFIER>512</IDENTIFIER>")
				&& arxml.contains("<I-SIGNAL-REF DEST=\"I-SIGNAL\">/EthCh/ISignal/EthSig</I-SIGNAL-REF>"));
		// 0x1234 is 4660 as a header id, and the VLAN 10 comes from the Channel sheet.
		assertTrue(arxml, arxml.contains("<HEADER-ID>4660</HEADER-ID>") && arxml.contains("<VLAN-IDENTIFIER>10</VLAN-IDENTIFIER>"));
		// the DoIP connection of the TpConfig sheet on the DCM SDU of the DoIP message
		assertTrue(arxml, arxml.contains("<DO-IP-SOURCE-ADDRESS-REF DEST=\"DO-IP-LOGIC-ADDRESS\">/TpConfig/DoIpTpConfig/DLA_3712</DO-IP-SOURCE-ADDRESS-REF>"
				+ "<DO-IP-TARGET-ADDRESS-REF DEST=\"DO-IP-LOGIC-ADDRESS\">/TpConfig/DoIpTpConfig/DLA_16</DO-IP-TARGET-ADDRESS-REF>"
				+ "<TP-SDU-REF DEST=\"PDU-TRIGGERING\">/EthCh/Cluster/Eth/EthCh/PT_SDU_DiagReq</TP-SDU-REF>"));
		// the routing of the Gateway sheet
		assertTrue(arxml, arxml.contains("<SOURCE-I-PDU-REF DEST=\"PDU-TRIGGERING\">/BodyCan/Cluster/BodyCan/BodyCan/PT_BodyMsg</SOURCE-I-PDU-REF><TARGET-I-PDU>"
				+ "<TARGET-I-PDU-REF DEST=\"PDU-TRIGGERING\">/ChassisCan/Cluster/ChassisCan/ChassisCan/PT_ChassisMsg</TARGET-I-PDU-REF>"));
	}

	@Test
	public void genericXls() throws Exception {
		genericWorkbook(tmp.getRoot());
		// ChannelSheet names the messages sheet Messages. The LostMsg row gives the single error
		// and exit code 1.
		ArtopCmdRun run = systemCreator("-Conversions/Conversion[Type=GenericXls;Path=generic.xlsx;ChannelSheet=Messages]");
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Unkown Bus 'Nowhere'"));
		String arxml = written();
		assertEthCanModel(arxml);
		// the SOME/IP service of the Services sheet, provided by EcuA and consumed by EcuB, with its event group
		assertTrue(arxml, arxml.contains("<SERVICE-IDENTIFIER>4097</SERVICE-IDENTIFIER></PROVIDED-SERVICE-INSTANCE>")
				&& arxml.contains("/EthCh/Cluster/Eth/EthCh/SA_EcuB_Cli/AE_10_0_0_2_30502_UDP/CSI_Climate/CEG_Service_Climate_EventGroup_1<"));
	}

	@Test
	public void ethXls() throws Exception {
		ethWorkbook(tmp.getRoot());
		// The same message rows under another sheet name, picked by ChannelSheet. Exit code 1
		// again comes from the Nowhere bus.
		ArtopCmdRun run = systemCreator("-Conversions/Conversion[Type=EthXls;Path=eth.xlsx;ChannelSheet=CanMessages]");
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Unkown Bus 'Nowhere'"));
		String arxml = written();
		assertEthCanModel(arxml);
		// socket names calculated from address, port and protocol (CalculateSocketNames is on by default)
		assertTrue(arxml, arxml.contains("<SERVER-PORT-REF DEST=\"SOCKET-ADDRESS\">/EthCh/Cluster/Eth/EthCh/SA_10_0_0_1_30501_UDP</SERVER-PORT-REF>"));
	}
}
