/*
 * Runs each bus-related patch of the ECU-extract updater as a full command and checks the
 * rewritten ARXML with XPath. Each test first calls patch, which puts together the tool,
 * input/output and patch options, starts the run, and stores both the run result and the parsed
 * output in shared fields. text then queries that stored document, so it must come after a patch
 * call. Assertions pass run.toString() as their message so that a failure shows the run. A second
 * patch call in one test replaces both fields, because the output file name is reused.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Patches on CAN, LIN, TP, channels and ECU instances, each run by the ECU-extract updater from the start command on
 * an input made for it (src/test/resources/bus/); the written ARXML is read back with XPath (namespaces ignored).
 */
public class BusPatchesTest {

	/**
	 * A fresh folder for each test; it holds out.arxml and any input a test copies for itself.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Result of the latest patch call; some tests check its output and exitCode directly.
	 */
	private ArtopCmdRun run;
	/**
	 * Parsed output of the latest patch call, or null when the run wrote no file.
	 */
	private Document out;

	@Test
	public void canFd() throws Exception {
		patch("can.arxml", "-Patches/PatchCanFd");
		assertEquals(run.toString(), "true CAN-FD CAN-FD", text("//CAN-FRAME-TRIGGERING[SHORT-NAME='FT_Long']/*[starts-with(name(),'CAN-F')]"));
		assertEquals(run.toString(), "true CAN-FD CAN-FD", text("//CAN-FRAME-TRIGGERING[SHORT-NAME='FT_Long2']/*[starts-with(name(),'CAN-F')]"));
		assertEquals(run.toString(), "true", text("//CAN-FRAME-TRIGGERING[SHORT-NAME='FT_ShortFd']/CAN-FD-FRAME-SUPPORT"));
		// The plain short triggering is expected to end with support false and CAN-20 in both
		// format elements.
		assertEquals(run.toString(), "false CAN-20 CAN-20", text("//CAN-FRAME-TRIGGERING[SHORT-NAME='FT_Short']/*[starts-with(name(),'CAN-F')]"));
	}

	@Test
	public void canIds() throws Exception {
		patch("can.arxml", "-Patches/PatchCanIds");
		assertEquals(run.toString(), "EXTENDED STANDARD EXTENDED EXTENDED", text("//CAN-ADDRESSING-MODE"));
		// Identifiers come back in document order and pair by position with the addressing modes
		// above.
		assertEquals(run.toString(), "2048 2047 2100 4096", text("//IDENTIFIER"));
	}

	@Test
	public void canTpSTmin() throws Exception {
		patch("cantp.arxml", "-Patches/PatchCanTpSTmin");
		assertEquals(run.toString(), "0.02 0.127 0.005", text("//CAN-TP-NODE/ST-MIN"));
	}

	@Test
	public void cleanCanIf() throws Exception {
		patch("cantp.arxml", "-Patches/PatchCleanCanIf");
		assertEquals(run.toString(), "F_TpUsed F_Signals", text("//CAN-FRAME/SHORT-NAME"));
	}

	@Test
	public void tp() throws Exception {
		patch("cantp.arxml", "-Patches/PatchTp");
		assertEquals(run.toString(), "FULL-DUPLEX-MODE HALF-DUPLEX-MODE HALF-DUPLEX-MODE", text("//CAN-TP-CHANNEL/CHANNEL-MODE"));
		// One value per connection in document order; the next assertion also checks where the
		// element was placed.
		assertEquals(run.toString(), "true false true", text("//CAN-TP-CONNECTION/TRANSMIT-CANCELLATION"));
		// added in the schema's order
		assertEquals(run.toString(), "true", text("//CAN-TP-CONNECTION/DATA-PDU-REF/following-sibling::TRANSMIT-CANCELLATION"));
		assertEquals(run.toString(), "true", text("//FLEXRAY-AR-TP-CHANNEL/MAX-AR/following-sibling::TRANSMIT-CANCELLATION"));
		assertEquals(run.toString(), "true false", text("//FLEXRAY-AR-TP-CHANNEL/CANCELLATION"));
		assertEquals(run.toString(), "true false", text("//FLEXRAY-AR-TP-CHANNEL/TRANSMIT-CANCELLATION"));
	}

	@Test
	public void linTpTimings() throws Exception {
		// The channel selector is a regular-expression path, so only the Lin1 nodes take the new
		// values and the third node keeps 1.0.
		patch("channels.arxml", "-Patches/PatchLinTpTimings/Channels[Channel[Path=/Bus/Lin1/.*;P2Max=0.5;P2Timing=0.25]]");
		assertEquals(run.toString(), "0.5 0.5 1.0", text("//LIN-TP-NODE/P-2-MAX"));
		assertEquals(run.toString(), "0.25 0.25 1.0", text("//LIN-TP-NODE/P-2-TIMING"));
	}

	@Test
	public void deleteChannels() throws Exception {
		// Three selectors: one by name, one by path, and one name that matches nothing, which must
		// show up in the output as invalid.
		patch("channels.arxml", "-Patches/PatchDeleteChannels/Channels[Channel[Name=LinCh1];Channel[Path=/Bus/Can1/CanCh1];Channel[Name=NoSuch]]",
				"-Patches/PatchDeleteChannels/DeleteEmpty=true");
		// CanCh2 has no PDU triggering; the clusters left empty go with their channels
		assertEquals(run.toString(), "LinCh2", text("//*[contains(name(),'PHYSICAL-CHANNEL')]/SHORT-NAME"));
		assertTrue(run.toString(), run.output.contains("Invalid Physical Channel Names : [NoSuch]"));
		// legacy form
		patch("channels.arxml", "-Patches/PatchDeleteChannels", "-PatchDeleteChannels:name=CanCh2");
		assertEquals(run.toString(), "CanCh1 LinCh1 LinCh2", text("//*[contains(name(),'PHYSICAL-CHANNEL')]/SHORT-NAME"));
	}

	@Test
	public void useClusterAsChannelName() throws Exception {
		// With CAN=false only the LIN channels are expected to take their cluster's name; the CAN
		// channels keep theirs.
		patch("channels.arxml", "-Patches/PatchUseClusterAsChannelName/CAN=false");
		assertEquals(run.toString(), "CanCh1 CanCh2 Lin1 Lin2", text("//*[contains(name(),'PHYSICAL-CHANNEL')]/SHORT-NAME"));
	}

	@Test
	public void addMissingFibexElementRefs() throws Exception {
		patch("fibex.arxml", "-Patches/PatchAddMissingFibexElementRefs");
		assertEquals(run.toString(), "/Sys/EcuA /Sys/SecA /Sys/SecB /Sys/EcuB /Sys/Can1", text("//SYSTEM//FIBEX-ELEMENT-REF"));
	}

	@Test
	public void removeUnusedFibexElementRefs() throws Exception {
		patch("fibex.arxml", "-Patches/PatchRemoveUnusedFibexElementRefs");
		assertEquals(run.toString(), "/Sys/EcuA", text("//SYSTEM//FIBEX-ELEMENT-REF"));
		assertEquals(run.toString(), "SecA SecB", text("//SECURE-COMMUNICATION-PROPS-SET/SHORT-NAME"));
	}

	@Test
	public void createMissingSignalPorts() throws Exception {
		// Pdu2 is excluded through a nested list option in the same bracket syntax as the Arxmls
		// option.
		patch("signalports.arxml", "-Patches/PatchCreateMissingSignalPorts/ExcludedPdus[ExcludedPdu[Name=Pdu2]]");
		// default mode GroupSignals: S3 is in no group with a port on Conn1, Pdu2 (S4) is excluded
		assertEquals(run.toString(), "SP_Grp SP_S1 SP_S2", text("//I-SIGNAL-PORT/SHORT-NAME"));
		assertEquals(run.toString(), "/Com/Ecu1/Conn1/SP_S1", text("//I-SIGNAL-TRIGGERING[SHORT-NAME='ST_S1']//I-SIGNAL-PORT-REF"));
		assertEquals(run.toString(), "IN", text("//I-SIGNAL-PORT[SHORT-NAME='SP_S2']/COMMUNICATION-DIRECTION"));
	}

	@Test
	public void changeEcuInstance() throws Exception {
		patch("ecuinstance.arxml", "-Patches/PatchChangeEcuInstance");
		assertEquals(run.toString(), "EcuExtract", text("//ECU-INSTANCE/SHORT-NAME"));
		// the SWC-to-ECU mapping's reference moves from the removed ECU to the remaining one
		assertEquals(run.toString(), "/Sys/EcuExtract /Sys/EcuExtract /Sys/EcuExtract /Sys/EcuExtract /Sys/EcuExtract", text("//ECU-INSTANCE-REF"));
	}

	@Test
	public void generateMirrorEcu() throws Exception {
		patch("mirror.arxml", "-Patches/PatchGenerateMirrorEcu");
		// The mirror ECUs are expected after the originals, with a _Mirror suffix and the same
		// package.
		assertEquals(run.toString(), "/Ecus/EcuA /Ecus/EcuB /Ecus/EcuA_Mirror /Ecus/EcuB_Mirror", text("//FIBEX-ELEMENT-REF"));
		assertEquals(run.toString(), "IN IN OUT", text("//ECU-INSTANCE[SHORT-NAME='EcuA_Mirror']//COMMUNICATION-DIRECTION"));
		assertEquals(run.toString(), "/Ecus/EcuA/ConnA/FP /Ecus/EcuB/ConnB/FP /Ecus/EcuA_Mirror/ConnA/FP /Ecus/EcuB_Mirror/ConnB/FP",
				text("//FRAME-PORT-REF"));
		assertEquals(run.toString(), "/Ecus/EcuA/ConnA/PP /Ecus/EcuA_Mirror/ConnA/PP", text("//I-PDU-PORT-REF"));
		assertEquals(run.toString(), "/Ecus/EcuA/ConnA/SP /Ecus/EcuA_Mirror/ConnA/SP", text("//I-SIGNAL-PORT-REF"));
		// The count is the number of blank-separated tokens in the joined text.
		assertEquals(run.toString(), 4, text("//COMMUNICATION-CONNECTOR-REF").split(" ").length);
	}

	@Test
	public void linToEthMirror() throws Exception {
		patch("lin_mirror.arxml", "-Patches/PatchLinToEthMirror");
		// The exit code is checked first, so a failed run is reported before any XPath check reads
		// the output.
		assertEquals(run.toString(), 0, run.exitCode);
		// A shared prefix, so that the checks below look only inside the one VLAN channel of the
		// Ethernet cluster.
		String channel = "//ETHERNET-CLUSTER[SHORT-NAME='Eth']//ETHERNET-PHYSICAL-CHANNEL[SHORT-NAME='VLAN_Komfort']";
		assertEquals(run.toString(), "42", text(channel + "/VLAN/VLAN-IDENTIFIER"));
		assertEquals(run.toString(), "LIN_MIRROR_HCP4_LIN1 LIN_MIRROR_HCP4_LIN2", text(channel + "//SOCKET-CONNECTION-BUNDLE/SHORT-NAME"));
		assertEquals(run.toString(), "10001 10001 10002 10002", text(channel + "//SOCKET-ADDRESS//PORT-NUMBER"));
		assertEquals(run.toString(), "16777232 16777233 33554437", text(channel + "//HEADER-ID"));
		assertEquals(run.toString(), "/Net/HCP4_LIN1/LinCh1/PT_A /Net/HCP4_LIN2/LinCh2/PT_C", text("//GATEWAY//SOURCE-I-PDU-REF"));
		// a new package's elements before its sub-packages
		assertEquals(run.toString(), "Pdus", text("//AR-PACKAGE[SHORT-NAME='HCP4_LIN1']/ELEMENTS/following-sibling::AR-PACKAGES/AR-PACKAGE/SHORT-NAME"));
		// the outgoing LIN PDU gets the cyclic timing of its schedule table (0.01 + 0.02, once in the table)
		assertEquals(run.toString(), "0.03", text("//I-SIGNAL-I-PDU[SHORT-NAME='Pdu_B']//TIME-PERIOD/VALUE"));
	}

	/** runs the updater on the input (a file in resources/bus/, or several), writes out.arxml; answers the run */
	private void patch(String input, String... args) throws Exception {
		// The same name on every call within a test, so a second call overwrites the first output.
		File dest = new File(tmp.getRoot(), "out.arxml");
		// The source is given relative to the run's working folder, so the input may carry ../
		// segments to reach a file outside resources/bus.
		List<String> all = new ArrayList<>(Arrays.asList("-Tool:EcuExtractUpdater",
				"-Arxmls/Arxml[Source=src/test/resources/bus/" + input + ";Destination=" + dest.getAbsolutePath() + "]"));
		all.addAll(Arrays.asList(args));
		// The current folder is passed as the run's working folder; the relative source path above
		// is resolved against it.
		run = ArtopCmdRun.run(new File("."), all.toArray(new String[0]));
		// A plain DocumentBuilderFactory is not namespace-aware, which is why the XPath
		// expressions can use bare element names.
		out = dest.exists() ? DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dest) : null;
	}

	/** the texts of the nodes selected in the written output, joined by blanks */
	private String text(String xpath) throws Exception {
		// Evaluated against out, so the last patch call must have produced a file.
		NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, out, XPathConstants.NODESET);
		StringBuilder b = new StringBuilder();
		// The separator goes before every item except the first, and an empty selection gives "".
		// For example, nodes with texts "a " and "b" give "a b".
		for (int i = 0; i < nodes.getLength(); i++)
			b.append(i == 0 ? "" : " ").append(nodes.item(i).getTextContent().trim());
		return b.toString();
	}

	/** A LIN cluster whose name gives no id, after one that does, gets the next free index for its port. */
	@Test
	public void linToEthMirrorUnnamedCluster() throws Exception {
		// A copy of the mirror input in which every HCP4_LIN2 is renamed to BodyLin, written to
		// the temporary folder.
		File in = tmp.newFile("lin_body.arxml");
		Files.write(in.toPath(), new String(Files.readAllBytes(new File("src/test/resources/bus/lin_mirror.arxml").toPath()), StandardCharsets.UTF_8)
				.replace("HCP4_LIN2", "BodyLin").getBytes(StandardCharsets.UTF_8));
		// patch puts src/test/resources/bus/ in front of its input, so passing the path from that
		// folder to the temporary copy makes the joined path point at the copy.
		patch(new File("src/test/resources/bus").getAbsoluteFile().toPath().relativize(in.toPath()).toString(), "-Patches/PatchLinToEthMirror");
		// Expects the same port numbers as the unrenamed input in linToEthMirror.
		assertEquals(run.toString(), "10001 10001 10002 10002", text("//SOCKET-ADDRESS//PORT-NUMBER"));
	}
}
