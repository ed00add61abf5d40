package com.welnovik.asr.oem.systemcreator.contributor.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The DBC converters of the system creator, each run by the start command (-Tool:SystemCreator) on a small DBC in
 * src/test/resources/dbc, converting into an empty base ARXML that is saved to a temporary file.
 */
public class DbcConvertersTest {

	private static final String IN = "src/test/resources/dbc/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** CAN DBC: application PDUs, an E2E signal group with its data ids, a secured PDU, diagnostic TP, NM and XCP. */
	@Test
	public void dbc() throws Exception {
		File out = new File(tmp.getRoot(), "out.arxml");
		ArtopCmdRun run = run(out, "-Conversions/Conversion[Type=dbc;Path=" + IN
				+ "can.dbc;E2E/Properties[Property[SignalGroup=SG_BrakeStatus_Brake;DataIds[10;11]]]]",
				"-SkipSignal:EngineData/EngineTemp", "-OverwriteSignalSize:EngineData/EngineSpeed",
				"-OverwriteSignalSize:BrakeStatus/BrakeLight=2");
		// the size override without "=size" is reported, the conversion goes on
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.output, run.output.contains("Invalid argument: -OverwriteSignalSize:EngineData/EngineSpeed"));
		assertTrue(run.output, run.output.contains("Total Errors : 1"));

		Document doc = read(out);
		assertEquals("250000", x(doc, "//CAN-CLUSTER[SHORT-NAME='BodyCan']//BAUDRATE"));
		assertEquals("2", x(doc, "count(//I-SIGNAL-I-PDU[SHORT-NAME='EngineData' or SHORT-NAME='BrakeStatus'])"));
		assertEquals("0", x(doc, "count(//I-SIGNAL[SHORT-NAME='EngineTemp'])"));
		assertEquals("2", x(doc, "//I-SIGNAL[SHORT-NAME='BrakeLight']/LENGTH"));
		assertEquals("10 11", x(doc, "//I-SIGNAL-GROUP[SHORT-NAME='SG_BrakeStatus_Brake']//DATA-ID[1]") + " "
				+ x(doc, "//I-SIGNAL-GROUP[SHORT-NAME='SG_BrakeStatus_Brake']//DATA-ID[2]"));
		// SecOC: the secured PDU spans the frame, the payload PDU leaves room for MAC and freshness value
		assertEquals("16 48 8", x(doc, "//SECURED-I-PDU[SHORT-NAME='SEC_SecureCmd']/LENGTH") + " "
				+ x(doc, "//SECURED-I-PDU[SHORT-NAME='SEC_SecureCmd']//AUTH-INFO-TX-LENGTH") + " "
				+ x(doc, "//I-SIGNAL-I-PDU[SHORT-NAME='SecureCmd']/LENGTH"));
		assertEquals("2", x(doc, "count(//DCM-I-PDU[SHORT-NAME='SDU_BCM_Req' or SHORT-NAME='SDU_BCM_Resp'])"));
		assertEquals("2", x(doc, "count(//CAN-TP-CONNECTION[.//CAN-TP-CHANNEL-REF[contains(., '/CHNL_BCM')]])"));
		assertEquals("1", x(doc, "count(//NM-PDU[SHORT-NAME='NM_BCM'])"));
		assertEquals("1 0 1280", x(doc, "//CAN-NM-CLUSTER/NM-CBV-POSITION") + " " + x(doc, "//CAN-NM-CLUSTER/NM-NID-POSITION")
				+ " " + x(doc, "(//CAN-NM-CLUSTER//LOWER-CAN-ID)[1]"));
		assertEquals("XCP", x(doc, "//GENERAL-PURPOSE-I-PDU[SHORT-NAME='BCM_XCP']/CATEGORY"));
		assertEquals("dbc", x(doc, "//SDG[@GID='Conversion']/SD[@GID='Converter']"));
		// created content in the schema's order: the ports before what they trigger, the NM node's controller and the
		// E2E props' transformer first, the numerator before the denominator, a PDU's timing before its signal mappings,
		// the NM clusters before their couplings
		assertEquals("FRAME-PORT-REFS I-PDU-PORT-REFS I-SIGNAL-PORT-REFS CONTROLLER-REF TRANSFORMER-REF COMPU-NUMERATOR "
				+ "I-SIGNAL-TO-PDU-MAPPINGS NM-CLUSTERS",
				x(doc, "local-name((//CAN-FRAME-TRIGGERING)[1]/FRAME-REF/preceding-sibling::*[1])") + " "
				+ x(doc, "local-name((//PDU-TRIGGERING[I-PDU-PORT-REFS])[1]/I-PDU-REF/preceding-sibling::*[1])") + " "
				+ x(doc, "local-name((//I-SIGNAL-TRIGGERING)[1]/I-SIGNAL-REF/preceding-sibling::*[1])") + " "
				+ x(doc, "local-name((//CAN-NM-NODE)[1]/*[2])") + " "
				+ x(doc, "local-name(//END-TO-END-TRANSFORMATION-I-SIGNAL-PROPS-CONDITIONAL/*[1])") + " "
				+ x(doc, "local-name(//COMPU-RATIONAL-COEFFS/*[1])") + " "
				+ x(doc, "local-name(//I-SIGNAL-I-PDU[SHORT-NAME='EngineData']/I-PDU-TIMING-SPECIFICATIONS/following-sibling::*[1])") + " "
				+ x(doc, "local-name(//NM-CONFIG/NM-CLUSTER-COUPLINGS/preceding-sibling::*[1])"));
	}

	/** J1939 DBC (legacy -Input form): J1939 cluster, BAM and CMDT TP connections, DM PDU, request PDU. */
	@Test
	public void j1939dbc() throws Exception {
		File out = new File(tmp.getRoot(), "j1939.arxml");
		ArtopCmdRun run = run(out, "-Input:j1939dbc=" + IN + "j1939.dbc");
		assertEquals(run.toString(), 0, run.exitCode);

		Document doc = read(out);
		assertEquals("500000", x(doc, "//J-1939-CLUSTER[SHORT-NAME='TruckJ1939']//BAUDRATE"));
		assertEquals("2", x(doc, "count(//I-SIGNAL-I-PDU[SHORT-NAME='EEC1' or SHORT-NAME='CCVS'])"));
		assertEquals("true", x(doc, "//J-1939-TP-CONNECTION[IDENT/SHORT-NAME='TpConnection_Engine_BAM']/BROADCAST"));
		assertEquals("65226 65253", x(doc, "//J-1939-TP-CONNECTION[IDENT/SHORT-NAME='TpConnection_Engine_BAM']//J-1939-TP-PG[1]/PGN")
				+ " " + x(doc, "//J-1939-TP-CONNECTION[IDENT/SHORT-NAME='TpConnection_Engine_BAM']//J-1939-TP-PG[2]/PGN"));
		// the CMDT connection keeps TP.DT and TP.CM of the DBC and gets the second flow control PDU added
		String cmdt = "//J-1939-TP-CONNECTION[IDENT/SHORT-NAME='TpConnection_Engine_Body_CMDT']";
		assertEquals("/TruckJ1939/PDU/TPDT_Engine_Body", x(doc, cmdt + "/DATA-PDU-REF"));
		assertEquals("2", x(doc, "count(" + cmdt + "//FLOW-CONTROL-PDU-REF)"));
		assertEquals("1", x(doc, "count(//J-1939-DCM-I-PDU[SHORT-NAME='DM1_Engine'])"));
		assertEquals("J1939_RQST", x(doc, "//GENERAL-PURPOSE-I-PDU[SHORT-NAME='RQST_Body']/CATEGORY"));

		// without AddMissingTpConnections a multi-packet message is kept on the connection the DBC's TP.CM made
		run = run(out, "-Conversions/Conversion[Type=j1939dbc;Path=" + IN + "j1939.dbc;AddMissingTpConnections=false]");
		assertEquals(run.toString(), 0, run.exitCode);
		doc = read(out);
		assertEquals("1 61184", x(doc, "count(//I-SIGNAL-I-PDU[SHORT-NAME='PropA_Engine_Body'])") + " " + x(doc, cmdt + "//J-1939-TP-PG/PGN"));
		assertEquals("0", x(doc, "count(//I-SIGNAL-I-PDU[SHORT-NAME='EngineHours'])"));

		// a DBC that is not J1939 is refused
		run = run(new File(tmp.getRoot(), "can.arxml"), "-Input:j1939dbc=" + IN + "can.dbc");
		assertEquals(run.toString(), 2, run.exitCode);
		assertTrue(run.output, run.output.contains("DBC file is not J1939"));
	}

	/** Hyundai DBC with its legacy options: skipped CAN id, DBC-to-XML dump, E2E C template output, TP message. */
	@Test
	public void hyundaiDbc() throws Exception {
		File out = new File(tmp.getRoot(), "hyundai.arxml");
		File xml = new File(tmp.getRoot(), "hyundai.xml");
		File c = new File(tmp.getRoot(), "e2e.c");
		ArtopCmdRun run = run(out, "-Input:HyundaiDbc=" + IN + "hyundai.dbc", "-SkipCanId:1000, 1001",
				"-WriteDbc2Xml:" + xml, "-TemplateFile:" + IN + "template.c", "-OutputFile:" + c,
				"-TpMessage:1842,req,BcmDiag", "-TpMessage:1850,res,BcmDiag");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.output, run.output.contains("Skipping can message: Skipped_Msg (1000)"));

		Document doc = read(out);
		assertEquals("500", x(doc, "//CAN-CLUSTER[SHORT-NAME='HyundaiCan']//BAUDRATE"));
		assertEquals("0", x(doc, "count(//*[SHORT-NAME='Skipped_Msg'])"));
		assertEquals("3", x(doc, "count(//I-SIGNAL-I-PDU)"));
		// the TP channel is named by the TP messages of the root configuration
		assertEquals("2", x(doc, "count(//CAN-TP-CONNECTION[.//CAN-TP-CHANNEL-REF[contains(., '/BcmDiag')]])"));
		assertEquals("1", x(doc, "count(//NM-PDU[SHORT-NAME='NM_BCM'])"));
		assertEquals("XCP", x(doc, "//GENERAL-PURPOSE-I-PDU[SHORT-NAME='BCM_XCP']/CATEGORY"));

		Document dump = read(xml);
		assertEquals("8", x(dump, "count(/Network/Messages/Message)"));
		assertEquals("HyundaiCan", x(dump, "/Network/Global-Attributes/@DBName"));

		String code = new String(Files.readAllBytes(c.toPath()), StandardCharsets.UTF_8);
		assertTrue(code, code.contains("E2E_Init_HyundaiCan(void)"));
		assertTrue(code, code.contains("RetVal |= E2E_P01ProtectInit(&State_PDHyundaiCan_ECM_Data_ECM_Data_291T);"));
		assertTrue(code, code.contains("E2E_P05ConfigType Config_PDHyundaiCan_BCM_Status_BCM_Status_544T"));
		// a message without sender gets a receive callout
		assertTrue(code, code.replace("\r", "").contains("ComIPduCallout_PDHyundaiCan_Ext_Info_Ext_Info_800R(PduIdType ID, "
				+ "P2VAR(PduInfoType, AUTOMATIC, COM_VAR_NOINIT) PduInfoPtr)\n{\nreturn 1;"));
	}

	/** Human Horizons DBC: signal groups forced, diagnostic TP channel, NM, XCP; an unknown send type is reported. */
	@Test
	public void humanHorizonsDbc() throws Exception {
		File out = new File(tmp.getRoot(), "hh.arxml");
		File xml = new File(tmp.getRoot(), "hh.xml");
		ArtopCmdRun run = run(out, "-Conversions/Conversion[Type=HumanHorizonsDbc;Path=" + IN + "humanhorizons.dbc]",
				"-ForceSignalGroups", "-WriteDbc2Xml:" + xml);
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.output, run.output.contains("Message send type not implemented: Burst"));
		assertTrue(run.output, run.output.contains("Total Errors : 1"));

		Document doc = read(out);
		assertEquals("500", x(doc, "//CAN-CLUSTER[SHORT-NAME='HhCan']//BAUDRATE"));
		assertEquals("2", x(doc, "count(//I-SIGNAL-GROUP[SHORT-NAME='SG_VCU_Status' or SHORT-NAME='SG_BCM_Lights'])"));
		assertEquals("2", x(doc, "count(//CAN-TP-CONNECTION[.//CAN-TP-CHANNEL-REF[contains(., '/BCM_Diag')]])"));
		assertEquals("0 1", x(doc, "//CAN-NM-CLUSTER/NM-CBV-POSITION") + " " + x(doc, "//CAN-NM-CLUSTER/NM-NID-POSITION"));
		assertEquals("1", x(doc, "count(//I-SIGNAL[SHORT-NAME='NM_BCM_UserData'])"));
		assertEquals("XCP", x(doc, "//GENERAL-PURPOSE-I-PDU[SHORT-NAME='ADAS_XCP']/CATEGORY"));
		assertEquals("6", x(read(xml), "count(/Network/Messages/Message)"));
	}

	/** Value descriptions whose labels hold spaces (VAL_ ... 1 "Reverse Gear") all reach the signal's compu method. */
	@Test
	public void valueDescriptionsWithSpaces() throws Exception {
		File dbc = new File(tmp.getRoot(), "gear.dbc");
		Files.write(dbc.toPath(), ("VERSION \"\"\n\nNS_ :\n\nBS_:\n\nBU_: GW BCM\n\nBO_ 600 Gear: 1 GW\n"
				+ " SG_ GearPos : 0|8@1+ (1,0) [0|255] \"\" BCM\n\nBA_DEF_  \"DBName\" STRING ;\nBA_ \"DBName\" \"GearCan\";\n"
				+ "VAL_ 600 GearPos 0 \"Park\" 1 \"Reverse Gear\" 2 \"Neutral\" ;\n").getBytes(StandardCharsets.UTF_8));
		File out = new File(tmp.getRoot(), "gear.arxml");
		ArtopCmdRun run = run(out, "-Conversions/Conversion[Type=dbc;Path=" + dbc + "]", "-GenerateCompumethods");
		assertEquals(run.toString(), 0, run.exitCode);

		String scales = "//COMPU-METHOD[SHORT-NAME='CM_GearPos']//COMPU-SCALE";
		Document doc = read(out);
		assertEquals("Park|Reverse Gear|Neutral", x(doc, "(" + scales + ")[1]//VT") + "|" + x(doc, "(" + scales + ")[2]//VT") + "|"
				+ x(doc, "(" + scales + ")[3]//VT"));
	}

	/** runs the system creator in the module folder, converting into an empty base ARXML saved to out */
	private static ArtopCmdRun run(File out, String... args) throws Exception {
		String[] all = new String[args.length + 2];
		all[0] = "-Tool:SystemCreator";
		all[1] = "-Arxmls/Arxml[Source=" + IN + "base.arxml;Destination=" + out + "]";
		System.arraycopy(args, 0, all, 2, args.length);
		return ArtopCmdRun.run(new File("."), all);
	}

	private static Document read(File file) throws Exception {
		assertTrue(file + " written", file.isFile());
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}

	private static String x(Document doc, String xpath) throws Exception {
		Object result = XPathFactory.newInstance().newXPath().evaluate(xpath, doc,
				xpath.startsWith("count(") ? XPathConstants.NUMBER : XPathConstants.STRING);
		return result instanceof Double ? String.valueOf(((Double) result).intValue()) : ((String) result).trim();
	}
}
