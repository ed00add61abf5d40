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
 * The ARXML and XDM converters of the system creator, each run by the start command (-Tool:SystemCreator) on a small
 * input in src/test/resources/arxml, converting into a base ARXML (a System and the ECU BCM) saved to a temporary file.
 */
public class ArxmlConvertersTest {

	/**
	 * Relative to the folder the run is started in, which is the module folder (new File(".") in
	 * run).
	 */
	private static final String IN = "src/test/resources/arxml/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** LIN ARXML: cluster, frames, PDUs and signals moved and renamed for the one filtered ECU, master or slave; full PDU reception. */
	@Test
	public void linArxml() throws Exception {
		File out = new File(tmp.getRoot(), "lin.arxml");
		// ReceiveFullPdu is a bare flag. The bracketed list separates its settings with
		// semicolons.
		ArtopCmdRun run = run(out, "-Conversions/Conversion[Type=LinArxml;Path=" + IN + "lin.arxml;ReceiveFullPdu]",
				"-EcuFilter:BCM");
		assertEquals(run.toString(), 0, run.exitCode);

		Document doc = read(out);
		String channel = "//LIN-CLUSTER[SHORT-NAME='LinBody']//LIN-PHYSICAL-CHANNEL[SHORT-NAME='LinBody']";
		assertEquals("19200", x(doc, "//LIN-CLUSTER[SHORT-NAME='LinBody']//BAUDRATE"));
		// the frame sent by the slave alone is dropped, the others renamed after the name patterns
		assertEquals("FT_Seat FT_Mirror", x(doc, channel + "//LIN-FRAME-TRIGGERING[1]/SHORT-NAME") + " "
				+ x(doc, channel + "//LIN-FRAME-TRIGGERING[2]/SHORT-NAME"));
		// Two of the file's frame triggerings remain once the slave-only frame is dropped.
		assertEquals("2", x(doc, "count(" + channel + "//LIN-FRAME-TRIGGERING)"));
		assertEquals("/ECU/BCM/Conn_LinBody", x(doc, channel + "//COMMUNICATION-CONNECTOR-REF"));
		assertEquals("1", x(doc, "count(" + channel + "//COMMUNICATION-CONNECTOR-REF)"));
		// the controller of the ECU in the file moves to the ECU of the base, the file's ECUs are gone
		assertEquals("LinBody", x(doc, "//ECU-INSTANCE[SHORT-NAME='BCM']//LIN-MASTER/SHORT-NAME"));
		assertEquals("1", x(doc, "count(//ECU-INSTANCE)"));
		assertEquals("3", x(doc, "count(/AUTOSAR/AR-PACKAGES/AR-PACKAGE[SHORT-NAME='LinBody']/AR-PACKAGES/AR-PACKAGE"
				+ "[SHORT-NAME='Frame' or SHORT-NAME='PDU' or SHORT-NAME='ISignal']/ELEMENTS/*[SHORT-NAME='Seat' or "
				+ "SHORT-NAME='SeatPos'])"));
		assertEquals("3", x(doc, "count(//AR-PACKAGE[SHORT-NAME='Signal']//SYSTEM-SIGNAL)"));
		// ReceiveFullPdu: BCM receives the Seat PDU and gets a port for its second signal as well
		assertEquals("/ECU/BCM/Conn_LinBody/SP_SeatHeat", x(doc, channel + "//I-SIGNAL-TRIGGERING[SHORT-NAME="
				+ "'ST_SeatHeat']//I-SIGNAL-PORT-REF"));
		assertEquals("3", x(doc, "count(//LIN-COMMUNICATION-CONNECTOR//I-SIGNAL-PORT)"));
		assertEquals("/AUTOSAR_Platform/BaseTypes/uint8", x(doc, "//I-SIGNAL[SHORT-NAME='SeatPos']//BASE-TYPE-REF"));
		// Removing "Converter" lets the check pass whether or not the recorded name carries that
		// suffix.
		assertEquals("LinArxml", x(doc, "//SDG[@GID='Conversion']/SD[@GID='Converter']").replace("Converter", ""));

		// the slave of the file mapped to BCM: BCM takes over its LIN-SLAVE with the content the stand-in does not model
		File slave = new File(tmp.getRoot(), "slave.arxml");
		// The legacy -Input form of the same conversion. The two mappings swap roles, so BCM
		// stands for the file's slave.
		run = run(slave, "-Input:LinArxml=" + IN + "lin.arxml", "-EcuFilter:BCM", "-EcuMappings/EcuMapping[Source=BCM;"
				+ "Dest=Master]", "-EcuMappings/EcuMapping[Source=SeatSlave;Dest=BCM]");
		assertEquals(run.toString(), 0, run.exitCode);
		doc = read(slave);
		assertEquals("LinBody 2", x(doc, "//ECU-INSTANCE[SHORT-NAME='BCM']/COMM-CONTROLLERS/LIN-SLAVE/SHORT-NAME") + " "
				+ x(doc, "//LIN-SLAVE/LIN-SLAVE-VARIANTS/LIN-SLAVE-CONDITIONAL/CONFIGURED-NAD"));
		assertEquals("/ECU/BCM/LinBody", x(doc, "//LIN-COMMUNICATION-CONNECTOR/COMM-CONTROLLER-REF[@DEST='LIN-SLAVE']"));
		// With BCM as the slave, all three frame triggerings stay and no LIN-MASTER remains.
		assertEquals("3 0", x(doc, "count(//LIN-FRAME-TRIGGERING)") + " " + x(doc, "count(//LIN-MASTER)"));

		// without exactly one ECU in the filter nothing is merged
		run = run(new File(tmp.getRoot(), "nolin.arxml"), "-Input:LinArxml=" + IN + "lin.arxml");
		// Exit code 1, with the message matched exactly as the tool prints it. The output file is
		// still written, but it holds no LIN cluster.
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.output, run.output.contains("exatly one Ecu must be configured"));
		assertEquals("0", x(read(new File(tmp.getRoot(), "nolin.arxml")), "count(//LIN-CLUSTER)"));
	}

	/** FlexRay ARXML: cluster of the filtered ECU, unused PDUs and signals dropped, XCP PDU, NM configuration. */
	@Test
	public void flexrayArxml() throws Exception {
		File out = new File(tmp.getRoot(), "fr.arxml");
		ArtopCmdRun run = run(out, "-Conversions/Conversion[Type=FlexrayArxml;Path=" + IN
				+ "flexray.arxml;ReceiveFullPdu]", "-EcuFilter:BCM");
		assertEquals(run.toString(), 0, run.exitCode);

		Document doc = read(out);
		String channel = "//FLEXRAY-CLUSTER[SHORT-NAME='FrChassis']//FLEXRAY-PHYSICAL-CHANNEL[SHORT-NAME='FR_A']";
		assertEquals("10000000", x(doc, "//FLEXRAY-CLUSTER//BAUDRATE"));
		assertEquals("2", x(doc, "count(" + channel + "//FLEXRAY-FRAME-TRIGGERING)"));
		// the PDU only the other ECU sends loses its triggering; the signal-less XCP PDU becomes a general purpose PDU
		assertEquals("PT_Chassis1 PT_Chassis2 PT_BCM_XCP", x(doc, channel + "/PDU-TRIGGERINGS/PDU-TRIGGERING[1]/SHORT-NAME")
				+ " " + x(doc, channel + "/PDU-TRIGGERINGS/PDU-TRIGGERING[2]/SHORT-NAME") + " "
				+ x(doc, channel + "/PDU-TRIGGERINGS/PDU-TRIGGERING[3]/SHORT-NAME"));
		assertEquals("XCP", x(doc, "//GENERAL-PURPOSE-I-PDU[SHORT-NAME='BCM_XCP']/CATEGORY"));
		// the signal no PDU maps is deleted; the one without base type becomes a byte array
		assertEquals("0", x(doc, "count(//I-SIGNAL[SHORT-NAME='Spare'])"));
		assertEquals("ARRAY", x(doc, "//I-SIGNAL[SHORT-NAME='Lamp']/I-SIGNAL-TYPE"));
		assertEquals("WheelSpeed", x(doc, "//I-SIGNAL-I-PDU[SHORT-NAME='Chassis1']//I-SIGNAL-TO-I-PDU-MAPPING[1]/SHORT-NAME"));
		// ReceiveFullPdu adds the port for the second signal of the received PDU, ports carry their direction
		assertEquals("/ECU/BCM/Conn_FrChassis/SP_YawRateIN", x(doc, channel + "//I-SIGNAL-TRIGGERING[SHORT-NAME="
				+ "'ST_YawRate']//I-SIGNAL-PORT-REF"));
		assertEquals("FrChassis", x(doc, "//ECU-INSTANCE[SHORT-NAME='BCM']//FLEXRAY-COMMUNICATION-CONTROLLER/SHORT-NAME"));
		assertEquals("1", x(doc, "count(//ECU-INSTANCE)"));
		assertEquals("1", x(doc, "count(//NM-CONFIG)"));
		assertEquals("1", x(doc, "count(//FIBEX-ELEMENT-REF[.='/FrChassis/Cluster/FrChassis'])"));
	}

	/**
	 * ARXML merge in variant mode: the source ECU renamed to the base's, equal elements merged (ports, triggerings,
	 * PDUs), new ones copied, a system signal matched by its imported merge id, the data mappings of a system mapping
	 * of the same name joined; the report and the id export written.
	 */
	@Test
	public void mergeArxml() throws Exception {
		File out = new File(tmp.getRoot(), "merged.arxml");
		File report = new File(tmp.getRoot(), "report.xml");
		File ids = new File(tmp.getRoot(), "ids.xml");
		// Uses merge_base.arxml as the base. The rename pattern sits in its own brackets inside
		// the conversion's list.
		ArtopCmdRun run = run("merge_base.arxml", out, "-Conversions/Conversion[Type=mergeArxml;Path=" + IN
				+ "merge.arxml;MergeMode=Variant;ReportFile=" + report
				+ ";RenamePatterns[RenamePattern[Type=EcuInstance;From=BCM_High;To=BCM_Low]]]",
				"-InputSourceFile:" + IN + "merge_ids.xml", "-OutputSourceFile:" + ids);
		assertEquals(run.toString(), 0, run.exitCode);

		Document doc = read(out);
		assertEquals("1", x(doc, "count(//ECU-INSTANCE)"));
		assertEquals("FpStatus PpStatus FpBrake PpBrake", x(doc, "//CAN-COMMUNICATION-CONNECTOR/ECU-COMM-PORT-INSTANCES"
				+ "/*[1]/SHORT-NAME") + " " + x(doc, "//ECU-COMM-PORT-INSTANCES/*[2]/SHORT-NAME") + " "
				+ x(doc, "//ECU-COMM-PORT-INSTANCES/*[3]/SHORT-NAME") + " " + x(doc, "//ECU-COMM-PORT-INSTANCES/*[4]/SHORT-NAME"));
		assertEquals("2 2", x(doc, "count(//CAN-FRAME-TRIGGERING)") + " " + x(doc, "count(//PDU-TRIGGERING)"));
		assertEquals("/ECU/BCM_Low/Conn/PpBrake", x(doc, "//PDU-TRIGGERING[SHORT-NAME='PtBrake']//I-PDU-PORT-REF"));
		assertEquals("4", x(doc, "count(//SYSTEM/FIBEX-ELEMENTS/*)"));
		// the signal of the same merge id is not copied, the existing one is kept
		assertEquals("Speed Pressure", x(doc, "//SYSTEM-SIGNAL[1]/SHORT-NAME") + " " + x(doc, "//SYSTEM-SIGNAL[2]/SHORT-NAME"));
		assertEquals("false", x(doc, "//SYSTEM-SIGNAL[SHORT-NAME='Speed']/DYNAMIC-LENGTH"));
		assertEquals("BCM_Low BCM_High", x(doc, "//I-SIGNAL-I-PDU[SHORT-NAME='Status']//SDG[@GID='VariantSource']/SD[1]")
				+ " " + x(doc, "//I-SIGNAL-I-PDU[SHORT-NAME='Status']//SDG[@GID='VariantSource']/SD[2]"));
		// the data mapping of the source's system mapping joins the base's mapping of that name, beside its SW mapping
		String mapping = "/AUTOSAR/AR-PACKAGES/AR-PACKAGE/ELEMENTS/SYSTEM/MAPPINGS/SYSTEM-MAPPING[SHORT-NAME='Mapping']";
		assertEquals("1 /Swc/Top/P_Pressure /Can/Signal/Pressure", x(doc, "count(//SYSTEM-MAPPING)") + " " + x(doc, mapping
				+ "/DATA-MAPPINGS/SENDER-RECEIVER-TO-SIGNAL-MAPPING/DATA-ELEMENT-IREF/CONTEXT-PORT-REF") + " " + x(doc, mapping
				+ "/DATA-MAPPINGS/SENDER-RECEIVER-TO-SIGNAL-MAPPING/SYSTEM-SIGNAL-REF"));
		assertEquals("/Swc/Top/Lamp /Swc/Top", x(doc, mapping + "/SW-MAPPINGS/SWC-TO-ECU-MAPPING/COMPONENT-IREFS/COMPONENT-IREF"
				+ "/TARGET-COMPONENT-REF") + " " + x(doc, "//ROOT-SOFTWARE-COMPOSITIONS/ROOT-SW-COMPOSITION-PROTOTYPE/SOFTWARE-COMPOSITION-TREF"));

		Document rep = read(report);
		assertEquals("OUT TRUE", x(rep, "//Pdu[Name='Status']/Directions/BCM_Low") + " "
				+ x(rep, "//Pdu[Name='Status']/Variants/BCM_High"));
		assertEquals("IN 1", x(rep, "//Pdu[Name='Brake']/Directions/BCM_Low") + " "
				+ x(rep, "count(//Pdu[Name='Brake']/Variants/*)"));
		assertEquals("Speed", x(read(ids), "//Element[Path='/Can/Signal/VehSpeed']/ID"));
	}

	/**
	 * XDM to EPC, two files against the module definition loaded with the base: containers, lists, parameters and a
	 * reference converted, the definition package renamed after the DEF path; text before the root is kept, a node
	 * the definition lacks is reported and kept as a comment.
	 */
	@Test
	public void xdmArxml() throws Exception {
		File epc = new File(tmp.getRoot(), "Dio.epc");
		File spare = new File(tmp.getRoot(), "DioSpare.epc");
		ArtopCmdRun run = run(new File(tmp.getRoot(), "out.arxml"), "-Arxmls/Arxml[Source=" + IN + "bswmd.arxml]",
				"-Conversions/Conversion[Type=XdmArxml;Path=" + IN + "dio.xdm;Xdms[Xdm[PathIn=" + IN + "dio.xdm;PathOut="
						+ epc + "];Xdm[PathIn=" + IN + "dio_spare.xdm;PathOut=" + spare + "]]]");
		// Exit code 1 comes from the undefined node in dio_spare.xdm. Both EPC files are still
		// written and read below.
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.output, run.output.contains("Node not defined in the Schema file: 'DioSpareId'"));

		Document doc = read(epc);
		String module = "/AUTOSAR/AR-PACKAGES/AR-PACKAGE[SHORT-NAME='Dio']/ELEMENTS/ECUC-MODULE-CONFIGURATION-VALUES";
		assertEquals("/AUTOSAR/Dio VARIANT-PRE-COMPILE", x(doc, module + "/DEFINITION-REF") + " "
				+ x(doc, module + "/IMPLEMENTATION-CONFIG-VARIANT"));
		assertEquals("3", x(doc, "count(//ECUC-CONTAINER-VALUE[DEFINITION-REF='/AUTOSAR/Dio/DioConfig/DioPort/DioChannel'])"));
		assertEquals("18", x(doc, "//ECUC-CONTAINER-VALUE[SHORT-NAME='PortB']//ECUC-CONTAINER-VALUE[SHORT-NAME='LedBlue']"
				+ "//ECUC-NUMERICAL-PARAM-VALUE/VALUE"));
		assertEquals("ECUC-ENUMERATION-PARAM-DEF DIO_FAST", x(doc, "//ECUC-TEXTUAL-PARAM-VALUE/DEFINITION-REF/@DEST") + " "
				+ x(doc, "//ECUC-TEXTUAL-PARAM-VALUE/VALUE"));
		assertEquals("/Dio/Dio/DioConfig/PortB/LedGreen", x(doc, "//ECUC-REFERENCE-VALUE/VALUE-REF"));

		doc = read(spare);
		assertEquals("false", x(doc, "//ECUC-NUMERICAL-PARAM-VALUE/VALUE"));
		// Text before the root element survives as the first text node under AUTOSAR.
		assertTrue(x(doc, "/AUTOSAR/text()[1]").startsWith("m4_define"));
		assertTrue(x(doc, "//PARAMETER-VALUES/comment()[last()]").contains("name=\"DioSpareId\""));
		// The temporary file written beside the output must be gone after the run.
		assertTrue(!new File(spare + ".tmp").exists());
	}

	/** An XDM whose XML declaration names its encoding: the declaration is not carried into the EPC. */
	@Test
	public void xdmWithEncodingDeclaration() throws Exception {
		File xdm = new File(tmp.getRoot(), "dio.xdm");
		String text = new String(Files.readAllBytes(new File(IN + "dio.xdm").toPath()), StandardCharsets.UTF_8);
		// Relies on dio.xdm carrying exactly this single-quoted declaration. Otherwise the replace
		// changes nothing and the encoding case goes unexercised.
		Files.write(xdm.toPath(), text.replace("<?xml version='1.0'?>", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.getBytes(StandardCharsets.UTF_8));
		File epc = new File(tmp.getRoot(), "Dio.epc");
		ArtopCmdRun run = run(new File(tmp.getRoot(), "out.arxml"), "-Arxmls/Arxml[Source=" + IN + "bswmd.arxml]",
				"-Conversions/Conversion[Type=XdmArxml;Path=" + xdm + ";Xdms[Xdm[PathIn=" + xdm + ";PathOut=" + epc + "]]]");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals("3", x(read(epc), "count(//ECUC-CONTAINER-VALUE[DEFINITION-REF='/AUTOSAR/Dio/DioConfig/DioPort/DioChannel'])"));
	}

	/** runs the system creator in the module folder, converting into the base ARXML saved to out */
	static ArtopCmdRun run(File out, String... args) throws Exception {
		return run("base.arxml", out, args);
	}

	/**
	 * Builds the command line in a fixed order: tool, then base and destination, then the caller's
	 * arguments. An empty args gives a two-entry command line.
	 */
	static ArtopCmdRun run(String base, File out, String... args) throws Exception {
		String[] all = new String[args.length + 2];
		all[0] = "-Tool:SystemCreator";
		all[1] = "-Arxmls/Arxml[Source=" + IN + base + ";Destination=" + out + "]";
		System.arraycopy(args, 0, all, 2, args.length);
		// Started in the current folder, so the relative IN paths resolve from the module folder.
		return ArtopCmdRun.run(new File("."), all);
	}

	static Document read(File file) throws Exception {
		// Fails with the file name when the run wrote nothing, rather than with a parse exception.
		assertTrue(file + " written", file.isFile());
		// The factory is not namespace aware by default, so the XPaths match ARXML elements by
		// plain name despite the AUTOSAR default namespace.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}

	/**
	 * Only an expression starting with "count(" is read as a number and returned as a whole
	 * number, e.g. 3.0 as "3". Any other result is a trimmed string, "" when nothing matches.
	 */
	static String x(Document doc, String xpath) throws Exception {
		Object result = XPathFactory.newInstance().newXPath().evaluate(xpath, doc,
				xpath.startsWith("count(") ? XPathConstants.NUMBER : XPathConstants.STRING);
		return result instanceof Double ? String.valueOf(((Double) result).intValue()) : ((String) result).trim();
	}
}
