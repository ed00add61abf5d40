package com.welnovik.asr.preimport.ecuextract.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.w3c.dom.NodeList;

/**
 * The ECU-extract patches on software components, ports and compositions, each started
 * as the start command does on a small input in swc/.
 */
public class SwcPatchesTest {

	/**
	 * Absolute, since each run works in the temporary folder (see run) and a relative path would
	 * resolve from there. The trailing slash lets input names be appended directly.
	 */
	private static final String DATA = new File("src/test/resources/swc").getAbsolutePath() + "/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File out;

	/**
	 * A and B get an implementation in their own file, in the schema's order (BEHAVIOR-REF after Implementation's
	 * elements, SHORT-LABEL before CATEGORY); C has one; D and F have no behavior: reported.
	 */
	@Test
	public void addSwcImplementation() throws Exception {
		ArtopCmdRun run = run("swc.arxml", "-Patches/PatchAddSwcImplementation");
		assertTrue(run.toString(), run.output.contains("Patches: 2")
				&& count(run.output, "Unable to create SwcImplementation, as SwcInternalBehaviors are not available.") == 2);
		String a = text(new File(tmp.getRoot(), "EB_SWC_Implementation_A.arxml"));
		assertTrue(a, a.contains("<SHORT-NAME>SwcImplementations</SHORT-NAME>") && a.contains("<SHORT-NAME>A</SHORT-NAME>")
				&& a.contains("<BEHAVIOR-REF DEST=\"SWC-INTERNAL-BEHAVIOR\">/Swcs/A/IB_A</BEHAVIOR-REF>")
				&& a.contains("<SW-VERSION>1.0.0</SW-VERSION>") && a.contains("<VENDOR-ID>1</VENDOR-ID>"));
		File implA = new File(tmp.getRoot(), "EB_SWC_Implementation_A.arxml");
		// last() checks position as well as presence: BEHAVIOR-REF must be the final child of
		// SWC-IMPLEMENTATION.
		assertEquals(a, "/Swcs/A/IB_A", texts(implA, "//SWC-IMPLEMENTATION/*[last()][self::BEHAVIOR-REF]"));
		// Likewise, SHORT-LABEL must be the first child of the engineering object.
		assertEquals(a, "src", texts(implA, "//AUTOSAR-ENGINEERING-OBJECT/*[1][self::SHORT-LABEL]"));
		assertTrue(text(new File(tmp.getRoot(), "EB_SWC_Implementation_B.arxml")).contains("/Swcs/B/IB_B"));
		// C keeps its existing implementation, so no file is written for it.
		assertFalse(new File(tmp.getRoot(), "EB_SWC_Implementation_C.arxml").exists());
	}

	/** D and F get a behavior with a dummy runnable; the others keep theirs. */
	@Test
	public void addSwcInternalBehaviour() throws Exception {
		ArtopCmdRun run = run("swc.arxml", "-Patches/PatchAddSwcInternalBehaviour");
		assertEquals(run.toString(), 0, run.exitCode);
		String o = text(out);
		assertTrue(o, o.contains("<SHORT-NAME>IB_D</SHORT-NAME>") && o.contains("<SYMBOL>D_Dummy</SYMBOL>")
				&& o.contains("<SHORT-NAME>IB_F</SHORT-NAME>") && o.contains("<SYMBOL>F_Dummy</SYMBOL>"));
		// The three behaviors from the input plus the new ones of D and F.
		assertEquals(o, 3 + 2, count(o, "<SWC-INTERNAL-BEHAVIOR>"));
	}

	/** A (behavior without runnables), D and F (no behavior) become compositions; B and C stay. */
	@Test
	public void convertsApplicationToCompositionType() throws Exception {
		ArtopCmdRun run = run("swc.arxml", "-Patches/PatchConvertsApplicationToCompositionType");
		assertEquals(run.toString(), 0, run.exitCode);
		String o = text(out);
		// A, D and F are now compositions; B and C stay application types.
		assertEquals(o, 3, count(o, "<COMPOSITION-SW-COMPONENT-TYPE>"));
		assertEquals(o, 2, count(o, "<APPLICATION-SW-COMPONENT-TYPE>"));
		// Relies on the saved file's exact line break and ten-space indent before A's SHORT-NAME.
		// A different indentation fails this even when A was converted.
		assertTrue(o, o.contains("<COMPOSITION-SW-COMPONENT-TYPE>\n          <SHORT-NAME>A</SHORT-NAME>") && !o.contains("IB_A"));
	}

	/** Spare1 and Spare2 are not instantiated: prototypes in Top, mapped to the first ECU. */
	@Test
	public void createComponentInstances() throws Exception {
		ArtopCmdRun run = run("composition.arxml", "-Patches/PatchCreateComponentInstances");
		assertEquals(run.toString(), 0, run.exitCode);
		String o = text(out);
		assertTrue(o, o.contains("<TYPE-TREF DEST=\"APPLICATION-SW-COMPONENT-TYPE\">/Swcs/Spare1</TYPE-TREF>")
				&& o.contains("<TYPE-TREF DEST=\"APPLICATION-SW-COMPONENT-TYPE\">/Swcs/Spare2</TYPE-TREF>"));
		assertTrue(o, o.contains("<TARGET-COMPONENT-REF DEST=\"SW-COMPONENT-PROTOTYPE\">/Swcs/Top/Spare2</TARGET-COMPONENT-REF>")
				&& o.contains("<ECU-INSTANCE-REF DEST=\"ECU-INSTANCE\">/Ecus/Ecu1</ECU-INSTANCE-REF>"));
		// The trailing "<" pins the exact path, so a longer name that starts with
		// /Systems/Sys/Root is not counted.
		assertEquals(o, 2, count(o, "<CONTEXT-COMPOSITION-REF DEST=\"ROOT-SW-COMPOSITION-PROTOTYPE\">/Systems/Sys/Root<"));
		// Only references with a context composition count here, in the order Spare1 then Spare2.
		assertEquals(o, "/Swcs/Top/Spare1 /Swcs/Top/Spare2",
				texts(out, "//SWC-TO-ECU-MAPPING/COMPONENT-IREFS/COMPONENT-IREF[CONTEXT-COMPOSITION-REF]/TARGET-COMPONENT-REF"));
	}

	/**
	 * One line per port of each atomic SWC, with the access kind found in the runnables and events (AUTOSAR-VARIABLE-IREF,
	 * OPERATION-IREF) and the queue kind of the com spec.
	 */
	@Test
	public void createSwcReport() throws Exception {
		ArtopCmdRun run = run("composition.arxml", "-Patches/PatchCreateSwcReport");
		assertEquals(run.toString(), 0, run.exitCode);
		// Report fields are separated by ";", and the leading ";" keeps each match at a field
		// boundary.
		assertTrue(run.toString(), run.output.contains(";Sender;P_Speed;Provider;DataSend - ExplicitWrite;NA;")
				&& run.output.contains(";Sender;P_Gear;Provider;DataWrite - ImplicitWrite;NA;")
				&& run.output.contains(";Sender;P_Empty;Provider;undefined;undefined;")
				&& run.output.contains(";Receiver;R_Speed;Require;DataRead - ImplicitRead;Nonqueued;")
				&& run.output.contains(";Receiver;R_Untyped;Require;DataReceivePointByArguments - ExplicitRead;Queued;")
				&& run.output.contains(";Sender;P_Op;Provider;ClientServer;NA;")
				&& run.output.contains(";Receiver;R_Op;Require;ClientServer;Synchronous;"));
	}

	/** out/AutoSwcMappings.arxml maps every component of the root composition to the first ECU. */
	@Test
	public void createSwcToEcuMappings() throws Exception {
		ArtopCmdRun run = run("composition.arxml", "-Patches/PatchCreateSwcToEcuMappings");
		assertEquals(run.toString(), 0, run.exitCode);
		String m = text(new File(tmp.getRoot(), "out/AutoSwcMappings.arxml"));
		assertTrue(m, m.contains("<SHORT-NAME>Sys</SHORT-NAME>") && m.contains("<SHORT-NAME>AutoSwcMappings</SHORT-NAME>")
				&& m.contains("<ECU-INSTANCE-REF DEST=\"ECU-INSTANCE\">/Ecus/Ecu1</ECU-INSTANCE-REF>")
				&& m.contains("<TARGET-COMPONENT-REF DEST=\"SW-COMPONENT-PROTOTYPE\">/Swcs/Top/S1</TARGET-COMPONENT-REF>")
				&& m.contains("<TARGET-COMPONENT-REF DEST=\"SW-COMPONENT-PROTOTYPE\">/Swcs/Top/R1</TARGET-COMPONENT-REF>"));
		// Bad1 and Bad2 are mapped too: this patch maps every prototype of Top, whether or not its
		// type is valid, in document order.
		assertEquals(m, "/Swcs/Top/S1 /Swcs/Top/R1 /Swcs/Top/Bad1 /Swcs/Top/Bad2", texts(new File(tmp.getRoot(), "out/AutoSwcMappings.arxml"),
				"//SWC-TO-ECU-MAPPING/COMPONENT-IREFS/COMPONENT-IREF[CONTEXT-COMPOSITION-REF]/TARGET-COMPONENT-REF"));
	}

	/** Out_2 and Out_3 repeat Out_1's outer/inner port pair. */
	@Test
	public void deleteDuplicateDelegationSwConnectors() throws Exception {
		ArtopCmdRun run = run("composition.arxml", "-Patches/PatchDeleteDuplicateDelegationSwConnectors");
		assertEquals(run.toString(), 0, run.exitCode);
		String o = text(out);
		assertTrue(o, o.contains("<SHORT-NAME>Out_1</SHORT-NAME>") && o.contains("<SHORT-NAME>Out_Gear</SHORT-NAME>"));
		assertFalse(o, o.contains("<SHORT-NAME>Out_2</SHORT-NAME>") || o.contains("<SHORT-NAME>Out_3</SHORT-NAME>"));
	}

	/** Bad1 has an unresolved type, Bad2 none. */
	@Test
	public void deleteInvalidComponentPrototypes() throws Exception {
		ArtopCmdRun run = run("composition.arxml", "-Patches/PatchDeleteInvalidComponentPrototypes");
		assertEquals(run.toString(), 0, run.exitCode);
		String o = text(out);
		assertTrue(o, o.contains("<SHORT-NAME>S1</SHORT-NAME>") && o.contains("<SHORT-NAME>R1</SHORT-NAME>"));
		assertFalse(o, o.contains("Bad1") || o.contains("Bad2"));
	}

	/**
	 * Unresolved provider port, requester context and delegation outer port: those connectors go; the valid assembly
	 * and delegation connectors (inner P and R ports) stay.
	 */
	@Test
	public void deleteInvalidConnectors() throws Exception {
		ArtopCmdRun run = run("composition.arxml", "-Patches/PatchDeleteInvalidConnectors");
		assertEquals(run.toString(), 0, run.exitCode);
		// Short names of the surviving connectors, in file order.
		assertEquals(text(out), "S1_P_Speed_R1_R_Speed Out_1 Out_2 Out_3 In_Op", texts(out, "//CONNECTORS/*/SHORT-NAME"));
	}

	/** SR_Empty and SR_Untyped go with their ports; Gear's type moves from its SwDataDefProps to TYPE-TREF. */
	@Test
	public void signalInterfaces() throws Exception {
		ArtopCmdRun run = run("composition.arxml", "-Patches/PatchSignalInterfaces");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Deleteing interface without type(s): /If/SR_Empty"));
		String o = text(out);
		assertFalse(o, o.contains(">SR_Empty<") || o.contains(">SR_Untyped<") || o.contains(">P_Empty<")
				|| o.contains(">R_Untyped<") || o.contains("IMPLEMENTATION-DATA-TYPE-REF"));
		assertEquals(o, 2, count(o, "<TYPE-TREF DEST=\"IMPLEMENTATION-DATA-TYPE\">/Types/UInt8</TYPE-TREF>"));
	}

	/** SR_Door's first element has no type but its second has one: the interface and its port stay. */
	@Test
	public void signalInterfacesTypedLaterElement() throws Exception {
		ArtopCmdRun run = run("signalinterfaces.arxml", "-Patches/PatchSignalInterfaces");
		assertEquals(run.toString(), 0, run.exitCode);
		// The union is also returned in document order, so the interface comes before the port.
		assertEquals(text(out), "SR_Door P_Door", texts(out, "//SENDER-RECEIVER-INTERFACE/SHORT-NAME | //P-PORT-PROTOTYPE/SHORT-NAME"));
	}

	/** Root is kept and pointed at the new /Comps/NewTop; Old is deleted. */
	@Test
	public void topLevelComposition() throws Exception {
		ArtopCmdRun run = run("composition.arxml", "-Patches/PatchTopLevelComposition/RootCompositionName=Root",
				"-Patches/PatchTopLevelComposition/CompositionPath=/Comps/NewTop");
		assertEquals(run.toString(), 0, run.exitCode);
		String o = text(out);
		assertTrue(o, o.contains("<SOFTWARE-COMPOSITION-TREF DEST=\"COMPOSITION-SW-COMPONENT-TYPE\">/Comps/NewTop</SOFTWARE-COMPOSITION-TREF>")
				&& o.contains("<SHORT-NAME>Comps</SHORT-NAME>"));
		// Root is reused, not duplicated.
		assertEquals(o, 1, count(o, "<ROOT-SW-COMPOSITION-PROTOTYPE>"));
		assertFalse(o, o.contains("<SHORT-NAME>Old</SHORT-NAME>"));
	}

	/**
	 * R_Gear has one compatible PPort; R_Speed2_In two, chosen by the regex mapping; R_Brake none.
	 * The connectors go into a copy of Top in out/PortAutoConnections.arxml.
	 */
	@Test
	public void portAutoConnect() throws Exception {
		ArtopCmdRun run = run("ports.arxml",
				"-Patches/PatchPortAutoConnect/Mappings[Mapping[RPortPattern=R_(.*)_In;RReplace=$1;PPortPattern=P_(.*)_Out;PReplace=$1]]");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("no possible connections for 'Top.Receiver.R_Brake'"));
		String c = text(new File(tmp.getRoot(), "out/PortAutoConnections.arxml"));
		// One connector each for R_Gear and R_Speed2_In; R_Brake gets none.
		assertEquals(c, 2, count(c, "<ASSEMBLY-SW-CONNECTOR>"));
		assertTrue(c, c.contains("<SHORT-NAME>Top</SHORT-NAME>"));
		File connections = new File(tmp.getRoot(), "out/PortAutoConnections.arxml");
		assertEquals(c, "/Swcs/Sender/P_Gear_Out /Swcs/Sender/P_Speed2_Out", texts(connections, "//PROVIDER-IREF[CONTEXT-COMPONENT-REF]/TARGET-P-PORT-REF"));
		assertEquals(c, "/Swcs/Receiver/R_Gear /Swcs/Receiver/R_Speed2_In", texts(connections, "//REQUESTER-IREF[CONTEXT-COMPONENT-REF]/TARGET-R-PORT-REF"));
	}

	/**
	 * Door maps to Door_SignalGroup record by record; Light lacks a signal for s_Dim (reported, not
	 * mapped); Speed and Gear map to the standalone signals of their names.
	 */
	@Test
	public void signalAutoMapping() throws Exception {
		ArtopCmdRun run = run("signals.arxml", "-Patches/PatchSignalAutoMapping");
		assertTrue(run.toString(), run.output.contains("Could not find signal for element '/Types/Rec_Light/s_Dim'"));
		String m = text(new File(tmp.getRoot(), "out/AutoDataMappings.arxml"));
		// Door alone maps as a group, with two record elements, and Speed and Gear map as plain
		// signals. Light's group is left out entirely because s_Dim has no signal.
		assertEquals(m, 1, count(m, "<SENDER-RECEIVER-TO-SIGNAL-GROUP-MAPPING>"));
		assertEquals(m, 2, count(m, "<SENDER-REC-RECORD-ELEMENT-MAPPING>"));
		assertEquals(m, 2, count(m, "<SENDER-RECEIVER-TO-SIGNAL-MAPPING>"));
		assertTrue(m, m.contains("<SIGNAL-GROUP-REF DEST=\"SYSTEM-SIGNAL-GROUP\">/Signals/Door_SignalGroup</SIGNAL-GROUP-REF>")
				&& m.contains("<SYSTEM-SIGNAL-REF DEST=\"SYSTEM-SIGNAL\">/Signals/Locked</SYSTEM-SIGNAL-REF>")
				&& m.contains("<SYSTEM-SIGNAL-REF DEST=\"SYSTEM-SIGNAL\">/Signals/Speed</SYSTEM-SIGNAL-REF>")
				&& !m.contains("Light_SignalGroup"));
		assertEquals(m, "/Swcs/Body/P_Door /Swcs/Body/P_Speed /Swcs/Body/P_Gear", texts(new File(tmp.getRoot(), "out/AutoDataMappings.arxml"),
				"//DATA-MAPPINGS/*/DATA-ELEMENT-IREF[CONTEXT-COMPONENT-REF and CONTEXT-COMPOSITION-REF]/CONTEXT-PORT-REF"));
	}

	/**
	 * ICS_VIN_Ctrl_ST3 (default) gets GetStoreState referring to its E_NOT_OK; ICS_Other has no
	 * E_NOT_OK: reported, nothing added.
	 */
	@Test
	public void addGetStoreStateCSO() throws Exception {
		ArtopCmdRun run = run("getstorestate.arxml", "-Patches/PatchAddGetStoreStateCSO");
		assertEquals(run.toString(), 0, run.exitCode);
		String o = text(out);
		assertTrue(o, o.contains("<SHORT-NAME>GetStoreState</SHORT-NAME>") && o.contains("<DIRECTION>OUT</DIRECTION>")
				&& o.contains("<TYPE-TREF DEST=\"IMPLEMENTATION-DATA-TYPE\">/SecurityArchitecture/DataTypes/Ssa_VinStoreStateType</TYPE-TREF>")
				&& o.contains("<SW-CALIBRATION-ACCESS>NOT-ACCESSIBLE</SW-CALIBRATION-ACCESS>"));
		assertEquals(o, 2, count(o, "<POSSIBLE-ERROR-REF DEST=\"APPLICATION-ERROR\">/PortInterfaces/ICS_VIN_Ctrl_ST3/E_NOT_OK<"));

		// Same input and output file again, with another interface selected. out is overwritten
		// and no patch is counted.
		run = run("getstorestate.arxml", "-Patches/PatchAddGetStoreStateCSO/ClientServerInterfaceName=ICS_Other");
		assertTrue(run.toString(), run.output.contains("Application error 'E_NOT_OK' is not found under the clientServerInterface 'ICS_Other'")
				&& run.output.contains("Patches: 0"));
	}

	/** Rx1's receiver init values reach Rx2 and, through Rx2, Rx3 (the sender Tx is not a source). */
	@Test
	public void addInitValueForAllRPorts() throws Exception {
		ArtopCmdRun run = run("initvalues.arxml", "-Patches/PatchAddInitValueForAllRPorts");
		assertEquals(run.toString(), 0, run.exitCode);
		String o = text(out);
		assertEquals(o, 6, count(o, "<INIT-VALUE>"));
		assertEquals(o, 3, count(o, "<VALUE>5</VALUE>"));
		assertEquals(o, 2, count(o, "<VALUE>1</VALUE>"));
	}

	/** Tx's sender init value 7 of Brake reaches the receivers of Rx2 and Rx3; the others stay. */
	@Test
	public void portInitValues() throws Exception {
		ArtopCmdRun run = run("initvalues.arxml", "-Patches/PatchPortInitValues");
		assertEquals(run.toString(), 0, run.exitCode);
		String o = text(out);
		// Tx's own 7 plus the copies in Rx2 and Rx3.
		assertEquals(o, 3, count(o, "<VALUE>7</VALUE>"));
		assertEquals(o, 5, count(o, "<INIT-VALUE>"));
	}

	/**
	 * Ecu1 only: R ports for Speed and the group Door (record mapping of Open and Locked), a P port
	 * for Gear, delegated in Top; Bad has no type: reported, no port. Ecu2 is not selected. Instance references
	 * as the schema spells them; a runnable's MINIMUM-START-INTERVAL (ExecutableEntity) before its own elements.
	 */
	@Test
	public void generateTestSwc() throws Exception {
		ArtopCmdRun run = run("testswc.arxml", "-Patches/PatchGenerateTestSwc/Ecus[Ecu[Path=/Ecus/Ecu1]]");
		// Only Ecu1 is selected, so there is exactly one patch and one set of files.
		assertTrue(run.toString(), run.output.contains("Skipping invalid signal:Bad") && run.output.contains("Patches: 1"));
		assertFalse(new File(tmp.getRoot(), "TestSwc_Ecu2.arxml").exists());
		String s = text(new File(tmp.getRoot(), "TestSwc_Ecu1.arxml"));
		assertTrue(s, s.contains("<SHORT-NAME>TestSwc_Ecu1</SHORT-NAME>") && s.contains("<SHORT-NAME>R_Speed</SHORT-NAME>")
				&& s.contains("<SHORT-NAME>R_Door</SHORT-NAME>") && s.contains("<SHORT-NAME>P_Gear</SHORT-NAME>")
				&& !s.contains("_Bad") && s.contains("<ALIVE-TIMEOUT>0.5</ALIVE-TIMEOUT>")
				&& s.contains("<OUTER-PORT-REF DEST=\"P-PORT-PROTOTYPE\">/Swcs/Top/P_Gear</OUTER-PORT-REF>")
				&& s.contains("<ECU-INSTANCE-REF DEST=\"ECU-INSTANCE\">/Ecus/Ecu1</ECU-INSTANCE-REF>"));
		File swc = new File(tmp.getRoot(), "TestSwc_Ecu1.arxml");
		assertEquals(s, "/Swcs/Top/TestSwc", texts(swc, "//COMPONENT-IREFS/COMPONENT-IREF[CONTEXT-COMPOSITION-REF]/TARGET-COMPONENT-REF"));
		// The common prefix is cut so that only port names and their order are compared.
		assertEquals(s, "R_Speed R_Door P_Gear", texts(swc, "//DELEGATION-SW-CONNECTOR[INNER-PORT-IREF/*/CONTEXT-COMPONENT-REF]/OUTER-PORT-REF")
				.replace("/Swcs/Top/", ""));
		assertEquals(s, "R_Speed R_Door P_Gear", texts(swc, "//VARIABLE-ACCESS/ACCESSED-VARIABLE/AUTOSAR-VARIABLE-IREF/PORT-PROTOTYPE-REF")
				.replace("/TestSwc_Ecu1/SwComponentTypes/TestSwc_Ecu1/", ""));
		// Child 2 is the one right after SHORT-NAME; the two runnables give "0.0 0.0".
		assertEquals(s, "0.0 0.0", texts(swc, "//RUNNABLE-ENTITY/*[2][self::MINIMUM-START-INTERVAL]"));
		String i = text(new File(tmp.getRoot(), "Interfaces_Ecu1.arxml"));
		assertTrue(i, i.contains("<SHORT-NAME>IF_Door</SHORT-NAME>") && i.contains("<SHORT-NAME>Init_Gear</SHORT-NAME>"));
		String m = text(new File(tmp.getRoot(), "DataMappings_Ecu1.arxml"));
		// Speed and Gear map as single signals; Door's Open and Locked map as record elements.
		assertEquals(m, 2, count(m, "<SENDER-RECEIVER-TO-SIGNAL-MAPPING>"));
		assertEquals(m, 2, count(m, "<SENDER-REC-RECORD-ELEMENT-MAPPING>"));
		assertTrue(m, m.contains("<SIGNAL-GROUP-REF DEST=\"SYSTEM-SIGNAL-GROUP\">/Signals/Door</SIGNAL-GROUP-REF>")
				&& m.contains("<CONTEXT-PORT-REF DEST=\"R-PORT-PROTOTYPE\">/Swcs/Top/R_Speed</CONTEXT-PORT-REF>"));
		assertEquals(m, "/Swcs/Top/R_Speed /Swcs/Top/R_Door /Swcs/Top/P_Gear", texts(new File(tmp.getRoot(), "DataMappings_Ecu1.arxml"),
				"//DATA-MAPPINGS/*/DATA-ELEMENT-IREF[CONTEXT-COMPOSITION-REF]/CONTEXT-PORT-REF"));
	}

	/**
	 * R_Gone and R_Old (missing ports) leave the outer ports, the inner groups to PG_Gone and to the
	 * missing component Gone1 are removed; the valid entries stay.
	 */
	@Test
	public void cleanPortGroups() throws Exception {
		ArtopCmdRun run = run("portgroups.arxml", "-Patches/PatchCleanPortGroups");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("deleting invalid outer port of port group /Swcs/Body/PG_Body")
				&& run.output.contains("deleting invalid inner group of port group /Swcs/Top/PG_Top") && run.output.contains("Patches: 4"));
		String o = text(out);
		// What is left: three outer port references and one inner group.
		assertEquals(o, 3, count(o, "<PORT-PROTOTYPE-REF-CONDITIONAL>"));
		assertEquals(o, 1, count(o, "<INNER-GROUP-IREF>"));
		assertTrue(o, !o.contains("R_Gone") && !o.contains("R_Old") && !o.contains("PG_Gone") && !o.contains("Gone1")
				&& o.contains("<TARGET-REF DEST=\"PORT-GROUP\">/Swcs/Body/PG_Body</TARGET-REF>"));
	}

	private ArtopCmdRun run(String input, String... args) throws Exception {
		// Reset on every run, so a second run in one test overwrites the first run's file.
		out = new File(tmp.getRoot(), "out.arxml");
		String[] all = new String[args.length + 2];
		all[0] = "-Tool:EcuExtractUpdater";
		// Only this input is loaded and saved to out. Files a patch writes on its own
		// (implementations, out/ mappings, TestSwc_Ecu1) land relative to the temporary folder,
		// the run's working folder.
		all[1] = "-Arxmls/Arxml[Source=" + DATA + input + ";Destination=" + out.getPath() + "]";
		System.arraycopy(args, 0, all, 2, args.length);
		return ArtopCmdRun.run(tmp.getRoot(), all);
	}

	private static String text(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** The texts of the nodes the XPath selects in the file (names without namespace), joined by blanks. */
	private static String texts(File file, String xpath) throws Exception {
		// NODESET keeps document order, so expected strings such as "/Swcs/Top/S1 /Swcs/Top/R1"
		// also assert the order in which the patch wrote the elements.
		NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath,
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file), XPathConstants.NODESET);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < nodes.getLength(); i++)
			b.append(i == 0 ? "" : " ").append(nodes.item(i).getTextContent().trim());
		return b.toString();
	}

	private static int count(String text, String part) {
		int n = 0;
		// Counts non-overlapping hits. The search resumes after the end of each match, so "aaaa"
		// holds "aa" twice, not three times.
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
			n++;
		}
		return n;
	}
}
