package com.welnovik.asr.oem.systemcreator.contributor.converter;

import static com.welnovik.asr.oem.systemcreator.contributor.converter.ArxmlConvertersTest.read;
import static com.welnovik.asr.oem.systemcreator.contributor.converter.ArxmlConvertersTest.x;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The system steps of the system creator around the conversions, each run by the start command with a DBC conversion
 * (inputs in src/test/resources/steps and .../dbc) into an empty base ARXML.
 */
public class SystemStepsTest {

	private static final String DBC = "src/test/resources/dbc/";
	private static final String STEPS = "src/test/resources/steps/";
	private static final String EXTRA = "-Conversions/Conversion[Type=dbc;Path=" + STEPS + "extra.dbc]";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** LoadExistingNetworks: a second DBC of the same channel extends the cluster already in the base ARXML. */
	@Test
	public void loadExistingNetworks() throws Exception {
		File first = new File(tmp.getRoot(), "first.arxml");
		assertEquals(0, run(DBC + "base.arxml", first, EXTRA).exitCode);
		File out = new File(tmp.getRoot(), "second.arxml");
		ArtopCmdRun run = run(first.getPath(), out, "-Conversions/Conversion[Type=dbc;Path=" + DBC + "can.dbc]",
				"-LoadExistingNetworks");
		assertTrue(run.output, run.output.contains("Loading existing channel '/BodyCan/Cluster/BodyCan/BodyCan'"));

		Document doc = read(out);
		assertEquals("1", x(doc, "count(//CAN-CLUSTER)"));
		assertEquals("2", x(doc, "count(//CAN-FRAME-TRIGGERING[SHORT-NAME='FT_DoorStatus' or SHORT-NAME='FT_EngineData'])"));
		assertEquals("1", x(doc, "count(//ECU-INSTANCE[SHORT-NAME='BCM'])"));
		assertEquals("2", x(doc, "count(//ECU-INSTANCE[SHORT-NAME='BCM']//FRAME-PORT[SHORT-NAME='FP_DoorStatus_OUT' or "
				+ "SHORT-NAME='FP_BrakeStatus_OUT'])"));
	}

	/** LoadExistingNetworks: an Ethernet channel with a connector but no SoAdConfig is loaded and kept. */
	@Test
	public void loadExistingEthernetChannelWithoutSoAdConfig() throws Exception {
		File out = new File(tmp.getRoot(), "eth.arxml");
		ArtopCmdRun run = run(STEPS + "eth.arxml", out, EXTRA, "-LoadExistingNetworks");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals("/ECU/Tester/ConnEth", x(read(out), "//ETHERNET-PHYSICAL-CHANNEL//COMMUNICATION-CONNECTOR-REF"));
	}

	/** A second DBC on an existing channel, with or without LoadExistingNetworks, lacking an ECU of the channel. */
	@Test
	public void secondDbcLackingAnEcu() throws Exception {
		File first = new File(tmp.getRoot(), "first.arxml");
		run(DBC + "base.arxml", first, "-Conversions/Conversion[Type=dbc;Path=" + DBC + "can.dbc]");
		for (String load : new String[] { "true", "false" }) {
			File out = new File(tmp.getRoot(), "second_" + load + ".arxml");
			ArtopCmdRun run = run(first.getPath(), out, EXTRA, "-LoadExistingNetworks=" + load);
			assertEquals(run.toString(), 0, run.exitCode);
			// ECM, only in the first DBC, stays on the channel and in the NM cluster
			Document doc = read(out);
			assertEquals("1", x(doc, "count(//CAN-FRAME-TRIGGERING[SHORT-NAME='FT_DoorStatus'])"));
			assertEquals("/ECU/ECM/ConnBodyCan", x(doc, "//CAN-PHYSICAL-CHANNEL//COMMUNICATION-CONNECTOR-REF[1]"));
			assertEquals("/ECU/ECM/BodyCan", x(doc, "//CAN-NM-NODE[SHORT-NAME='ECM']/CONTROLLER-REF"));
			// the CanTp nodes of the first conversion are reused, not built a second time
			assertEquals("1 1", x(doc, "count(//CAN-TP-NODE[SHORT-NAME='TpNode_GW'])") + " "
					+ x(doc, "count(//CAN-TP-NODE[SHORT-NAME='TpNode_BCM'])"));
		}
	}

	/** SortSignalMappingsByPosition: the mappings of a PDU are ordered by start bit, the DBC order otherwise. */
	@Test
	public void sortSignalMappingsByPosition() throws Exception {
		String lampCmd = "//I-SIGNAL-I-PDU[SHORT-NAME='LampCmd']//I-SIGNAL-TO-I-PDU-MAPPING[1]/SHORT-NAME";
		File out = new File(tmp.getRoot(), "sorted.arxml");
		assertEquals(0, run(DBC + "base.arxml", out, EXTRA, "-SortSignalMappingsByPosition").exitCode);
		assertEquals("LampOn", x(read(out), lampCmd));
		out = new File(tmp.getRoot(), "unsorted.arxml");
		assertEquals(0, run(DBC + "base.arxml", out, EXTRA).exitCode);
		assertEquals("LampLevel", x(read(out), lampCmd));
	}

	/** GenerateToplevelComposition: ports with com specs, interfaces and data mappings for the ECU of the filter. */
	@Test
	public void generateToplevelComposition() throws Exception {
		File out = new File(tmp.getRoot(), "toplevel.arxml");
		ArtopCmdRun run = run(DBC + "base.arxml", out, EXTRA, "-GenerateToplevelComposition", "-EcuFilter:BCM");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.output, run.output.contains("No Toplevel composition defined. Creating new one"));

		Document doc = read(out);
		String comp = "//COMPOSITION-SW-COMPONENT-TYPE[SHORT-NAME='ToplevelComposition']";
		assertEquals("/SwComponentTypes/ToplevelComposition", x(doc, "//ROOT-SOFTWARE-COMPOSITIONS//SOFTWARE-COMPOSITION-TREF"));
		assertEquals("2 2", x(doc, "count(" + comp + "//R-PORT-PROTOTYPE)") + " " + x(doc, "count(" + comp + "//P-PORT-PROTOTYPE)"));
		assertEquals("/Interfaces/IF_LampOn/LampOn", x(doc, comp + "//R-PORT-PROTOTYPE[SHORT-NAME='R_LampOn']"
				+ "//NONQUEUED-RECEIVER-COM-SPEC/DATA-ELEMENT-REF"));
		// the DBC's signals have no timeout: no empty ALIVE-TIMEOUT
		assertEquals("0", x(doc, "count(//NONQUEUED-RECEIVER-COM-SPEC/ALIVE-TIMEOUT)"));
		assertEquals("1", x(doc, "count(" + comp + "//P-PORT-PROTOTYPE[SHORT-NAME='P_DoorOpen']//NONQUEUED-SENDER-COM-SPEC)"));
		assertEquals("4", x(doc, "count(//SYSTEM-MAPPING//SENDER-RECEIVER-TO-SIGNAL-MAPPING)"));
	}

	/** EcuMappings: an ECU of the DBC is renamed. */
	@Test
	public void ecuMappings() throws Exception {
		File out = new File(tmp.getRoot(), "ecus.arxml");
		assertEquals(0, run(DBC + "base.arxml", out, EXTRA, "-EcuMappings/EcuMapping[Source=GW;Dest=Gateway]").exitCode);
		Document doc = read(out);
		assertEquals("BCM Gateway", x(doc, "//ECU-INSTANCE[1]/SHORT-NAME") + " " + x(doc, "//ECU-INSTANCE[2]/SHORT-NAME"));
		assertEquals("0", x(doc, "count(//ECU-INSTANCE[SHORT-NAME='GW'])"));
	}

	/** The name patterns and the communication package name the generated elements. */
	@Test
	public void namePatterns() throws Exception {
		File out = new File(tmp.getRoot(), "names.arxml");
		ArtopCmdRun run = run(DBC + "base.arxml", out, EXTRA, "-GenerateToplevelComposition", "-EcuFilter:BCM",
				"-FrameNamePattern=F_{frame}", "-PduNamePattern=P_{pdu}", "-ISignalNamePattern=S_{signal}",
				"-PortInterfaceNamePattern=PI_{signal}", "-DataElementNamePattern=DE_{signal}",
				"-DataTypeNamePattern=T_{signal}", "-InitConstantNamePattern=C_{signal}", "-CommunicationArPackage=/Comm",
				"-SystemSignalNamePattern=Sys_{signal}");
		assertEquals(run.toString(), 0, run.exitCode);

		Document doc = read(out);
		String pkg = "/AUTOSAR/AR-PACKAGES/AR-PACKAGE[SHORT-NAME='Comm']/AR-PACKAGES/AR-PACKAGE[SHORT-NAME='BodyCan']";
		assertEquals("1", x(doc, "count(" + pkg + "//CAN-FRAME[SHORT-NAME='F_DoorStatus'])"));
		assertEquals("1", x(doc, "count(" + pkg + "//I-SIGNAL-I-PDU[SHORT-NAME='P_DoorStatus'])"));
		assertEquals("1", x(doc, "count(" + pkg + "//I-SIGNAL[SHORT-NAME='S_DoorOpen'])"));
		assertEquals("/BodyCan/Signal/Sys_DoorOpen", x(doc, "//I-SIGNAL[SHORT-NAME='S_DoorOpen']/SYSTEM-SIGNAL-REF"));
		assertEquals("1", x(doc, "count(" + pkg + "//IMPLEMENTATION-DATA-TYPE[SHORT-NAME='T_DoorOpen'])"));
		assertEquals("1", x(doc, "count(" + pkg + "//CONSTANT-SPECIFICATION[SHORT-NAME='C_DoorOpen'])"));
		// the ports are named after the system signals
		assertEquals("/Interfaces/PI_DoorOpen/DE_DoorOpen", x(doc, "//P-PORT-PROTOTYPE[SHORT-NAME='P_Sys_DoorOpen']"
				+ "//DATA-ELEMENT-REF"));
	}

	/** TpMessages of the root configuration (record form) name the TP connections of the Hyundai DBC. */
	@Test
	public void tpMessages() throws Exception {
		File out = new File(tmp.getRoot(), "tp.arxml");
		ArtopCmdRun run = run(DBC + "base.arxml", out, "-Input:HyundaiDbc=" + DBC + "hyundai.dbc",
				"-TpMessages/TpMessage[MessageID=1842;Type=rq;ConnectionName=BcmTp]",
				"-TpMessages/TpMessage[MessageID=1850;Type=rs;ConnectionName=BcmTp]");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals("2", x(read(out), "count(//CAN-TP-CONNECTION[.//CAN-TP-CHANNEL-REF[contains(., '/BcmTp')]])"));
	}

	/** UseDefaultAutosarTypes (default): the signals use the AUTOSAR_Platform base types, also written to dummy.arxml in the run's temporary folder. */
	@Test
	public void useDefaultAutosarTypes() throws Exception {
		File out = new File(tmp.getRoot(), "types.arxml");
		File runTmp = tmp.newFolder("run");
		assertEquals(0, ArtopCmdRun.run(new File("."), runTmp, "-Tool:SystemCreator",
				"-Arxmls/Arxml[Source=" + DBC + "base.arxml;Destination=" + out + "]", EXTRA).exitCode);
		assertEquals("/AUTOSAR_Platform/BaseTypes/uint8", x(read(out), "//I-SIGNAL[SHORT-NAME='DoorLock']//BASE-TYPE-REF"));
		Document types = read(new File(runTmp, "dummy.arxml"));
		assertTrue(Integer.parseInt(x(types, "count(//*[local-name()='SW-BASE-TYPE'])")) > 2);
		assertEquals("BASE-TYPE-SIZE", x(types, "local-name((//*[local-name()='SW-BASE-TYPE'])[1]/*[2])"));
	}

	/** TypesArxmls without the default types: the signals use the base types of the given file, which is not saved. */
	@Test
	public void typesArxmls() throws Exception {
		File out = new File(tmp.getRoot(), "mytypes.arxml");
		ArtopCmdRun run = run(DBC + "base.arxml", out, EXTRA, "-UseDefaultAutosarTypes=false",
				"-TypesArxmls/TypesArxml=" + STEPS + "types.arxml");
		assertEquals(run.toString(), 0, run.exitCode);
		Document doc = read(out);
		assertEquals("4 4", x(doc, "count(//I-SIGNAL)") + " " + x(doc, "count(//I-SIGNAL//BASE-TYPE-REF[.='/MyTypes/u8'])"));
		assertEquals("0", x(doc, "count(//SW-BASE-TYPE)"));
	}

	/**
	 * PackageMappings: only the ARXML merge (variant mode) reads it, in its legacy form; the package of the source is
	 * renamed, so its new PDU lands in the mapped package, references following.
	 */
	@Test
	public void packageMappings() throws Exception {
		File out = new File(tmp.getRoot(), "packages.arxml");
		ArtopCmdRun run = ArxmlConvertersTest.run("merge_base.arxml", out, "-Conversions/Conversion[Type=mergeArxml;Path="
				+ "src/test/resources/arxml/merge.arxml;MergeMode=Variant]", "-PackageMapping:Pdu=Pdus");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.output, run.output.contains("-PackageMapping:Pdu=Pdus is deprecated"));
		Document doc = read(out);
		assertEquals("Brake", x(doc, "//AR-PACKAGE[SHORT-NAME='Pdus']//I-SIGNAL-I-PDU/SHORT-NAME"));
		assertEquals("/Can/Pdus/Brake", x(doc, "//CAN-FRAME[SHORT-NAME='Brake']//PDU-REF"));
		assertEquals("Status", x(doc, "//AR-PACKAGE[SHORT-NAME='Pdu']//I-SIGNAL-I-PDU/SHORT-NAME"));
	}

	private static ArtopCmdRun run(String base, File out, String... args) throws Exception {
		String[] all = new String[args.length + 2];
		all[0] = "-Tool:SystemCreator";
		all[1] = "-Arxmls/Arxml[Source=" + base + ";Destination=" + out + "]";
		System.arraycopy(args, 0, all, 2, args.length);
		return ArtopCmdRun.run(new File("."), all);
	}
}
