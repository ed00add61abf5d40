package com.welnovik.asr.preimport.ecuextract.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;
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
 * Patches on network management and partial networking, each run by the ECU-extract updater from the start command
 * on an input made for it (src/test/resources/nm/); the written ARXML is read back with XPath (namespaces ignored).
 */
public class NmPatchesTest {

	/**
	 * A fresh folder for each test, so each run writes its own out.arxml.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ArtopCmdRun run;
	/**
	 * Stays null when the run wrote no file.
	 */
	private Document out;

	@Test
	public void nmConfig() throws Exception {
		patch("nm.arxml", "-Patches/PatchNmConfig/CbvPosition=1", "-Patches/PatchNmConfig/NodeIdPosition=-1");
		// NmA's cluster CanA carries a PDU of a PNC group
		assertEquals(run.toString(), "true", text("//CAN-NM-CLUSTER[SHORT-NAME='NmA']/NM-PNC-PARTICIPATION"));
		// An empty string means no such element exists, since text() joins nothing.
		assertEquals(run.toString(), "", text("//CAN-NM-CLUSTER[SHORT-NAME='NmB']/NM-PNC-PARTICIPATION"));
		// the CAN clusters and the UDP cluster
		assertEquals(run.toString(), "1 1 1", text("//NM-CBV-POSITION"));
		// NodeIdPosition=-1 removes the node id position everywhere and turns the node id off.
		assertEquals(run.toString(), "", text("//NM-NID-POSITION"));
		assertEquals(run.toString(), "false false", text("//NM-NODE-ID-ENABLED"));
		assertEquals(run.toString(), "0.5", text("//NM-MSG-REDUCED-TIME"));
	}

	@Test
	public void nmSni() throws Exception {
		// The same options through the deprecated patch, here the other way round: -1 for CBV, 0
		// for node id.
		patch("nm.arxml", "-Patches/PatchNmSni/CbvPosition=-1", "-Patches/PatchNmSni/NodeIdPosition=0");
		assertTrue(run.toString(), run.output.contains("Patch 'PatchNmSni' is deprecated. Please use 'PatchNmConfig' instead"));
		assertEquals(run.toString(), "", text("//NM-CBV-POSITION"));
		assertEquals(run.toString(), "0 0 0", text("//NM-NID-POSITION"));
	}

	@Test
	public void nmPdus() throws Exception {
		patch("nmpdus.arxml", "-Patches/PatchNmPdus");
		// The references come in document order, not Rx before Tx. NodeA gets a new Rx PDU; NodeB
		// gets a new Tx PDU.
		assertEquals(run.toString(), "/Nm/NM_NodeA_Rx /Nm/NmPduA", text("//CAN-NM-NODE[SHORT-NAME='NodeA']/*/*[name()='RX-NM-PDU-REF' or name()='TX-NM-PDU-REF']"));
		assertEquals(run.toString(), "/Nm/NmPduB /Nm/NM_NodeB_Tx", text("//CAN-NM-NODE[SHORT-NAME='NodeB']/*/*[name()='RX-NM-PDU-REF' or name()='TX-NM-PDU-REF']"));
		assertEquals(run.toString(), "/Nm/NM_NodeA_Rx", text("//PDU-TRIGGERING[SHORT-NAME='PT_NM_NodeA_Rx']/I-PDU-REF"));
		assertEquals(run.toString(), "IN", text("//I-PDU-PORT[SHORT-NAME='PP_NM_NodeA_Rx']/COMMUNICATION-DIRECTION"));
		assertEquals(run.toString(), "1281", text("//CAN-FRAME-TRIGGERING[SHORT-NAME='FT_NM_NodeB_Tx']/IDENTIFIER"));
		assertEquals(run.toString(), "/Nm/NM_NodeB_Tx", text("//CAN-FRAME-TRIGGERING[SHORT-NAME='FT_NM_NodeB_Tx']/FRAME-PORT-REFS/following-sibling::FRAME-REF"));
		// NodeC has no PDU to copy from
		assertTrue(run.toString(), run.output.contains("No TxPdu available to use") && run.output.contains("No RxPdu available to use"));
		// only CAN nodes get PDUs
		assertTrue(run.toString(), run.output.contains("No RxPdu for NmNode /Nm/NmConfig/NmFr/NodeFr"));
	}

	@Test
	public void canNmRxPdus() throws Exception {
		patch("nmpdus.arxml", "-Patches/PatchCanNmRxPdus");
		assertTrue(run.toString(), run.output.contains("Patch 'PatchCanNmRxPdus' is deprecated. Please use 'PatchNmPdus' instead"));
		assertEquals(run.toString(), "NM_NodeA_Rx NM_NodeB_Tx", text("//NM-PDU/SHORT-NAME[starts-with(.,'NM_')]"));
	}

	@Test
	public void nmPncIds() throws Exception {
		patch("nm.arxml", "-Patches/PatchNmPncIds");
		// offset 2 bytes: 3 is below 16, so all move up by 16
		assertEquals(run.toString(), "19 36", text("//PNC-IDENTIFIER"));
	}

	@Test
	public void nmUserdata() throws Exception {
		patch("nmpdus.arxml", "-Patches/PatchNmUserdata");
		// CBV at byte 0, node id at byte 1: user data starts at bit 16; on FlexRay at bit 8
		assertEquals(run.toString(), "Sig16 SigFr8", text("//I-SIGNAL/SHORT-NAME"));
		assertEquals(run.toString(), "M16 MFr8", text("//I-SIGNAL-TO-I-PDU-MAPPING/SHORT-NAME"));
	}

	@Test
	public void pncUsage() throws Exception {
		patch("nm.arxml", "-Patches/PatchPncUsage");
		// Every cluster is set to false, including NmA's, which nm.arxml sets to true.
		assertEquals(run.toString(), "false false false", text("//NM-CLUSTERS/*/NM-PNC-PARTICIPATION"));
	}

	@Test
	public void deleteAllPncMappings() throws Exception {
		patch("nm.arxml", "-Patches/PatchDeleteAllPncMappings");
		assertEquals(run.toString(), "", text("//PNC-MAPPING"));
		// The union selects nothing: all three elements are deleted, while the system mapping
		// itself stays.
		assertEquals(run.toString(), "", text("//PNC-FILTER-DATA-MASK | //PNC-VECTOR-LENGTH | //PNC-VECTOR-OFFSET"));
		assertEquals(run.toString(), "Mapping", text("//SYSTEM-MAPPING/SHORT-NAME"));
	}

	@Test
	public void bmwArxmlFromHtmlUpdate() throws Exception {
		String html = new File("src/test/resources/nm/pnc_table.xhtml").getAbsolutePath();
		patch("pnc_update.arxml", "-Patches/PatchBmwArxmlFromHtmlUpdate/HtmlPath=" + html);
		// PduX is only in the table: reported
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Pdu is only in Html: PduX"));
		// PduA (IN, PNC 18) stays in its group; PduB (OUT, PNC 19 through SigB1) moves to a new group for bit 19-16
		assertEquals(run.toString(), "/Pnc/Pdus/PduA", text("//I-SIGNAL-I-PDU-GROUP[SHORT-NAME='Gw_IN_PduGroup_0000000004']//I-SIGNAL-I-PDU-REF"));
		// The old OUT group remains, but PduB is no longer in it.
		assertEquals(run.toString(), "", text("//I-SIGNAL-I-PDU-GROUP[SHORT-NAME='Gw_OUT_PduGroup_0000000004']//I-SIGNAL-I-PDU-REF"));
		assertEquals(run.toString(), "OUT /Pnc/Pdus/PduB",
				text("//I-SIGNAL-I-PDU-GROUP[SHORT-NAME='Gw_OUT_PduGroup_0000000008']/*[self::COMMUNICATION-DIRECTION or .//I-SIGNAL-I-PDU-REF]"));
		assertEquals(run.toString(), "/Pnc/Groups/Gw_OUT_PduGroup_0000000008", text("//PNC-MAPPING[PNC-IDENTIFIER='19']//PNC-GROUP-REF"));
		assertEquals(run.toString(), "/Pnc/Groups/Gw_OUT_PduGroup_0000000008", text("//ASSOCIATED-COM-I-PDU-GROUP-REF"));
	}

	/** runs the updater on the input (a file in resources/nm/, or several), writes out.arxml; answers the run */
	private void patch(String input, String... args) throws Exception {
		File dest = new File(tmp.getRoot(), "out.arxml");
		List<String> all = new ArrayList<>(Arrays.asList("-Tool:EcuExtractUpdater",
				"-Arxmls/Arxml[Source=src/test/resources/nm/" + input + ";Destination=" + dest.getAbsolutePath() + "]"));
		all.addAll(Arrays.asList(args));
		run = ArtopCmdRun.run(new File("."), all.toArray(new String[0]));
		// A run that wrote nothing leaves out null.
		out = dest.exists() ? DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dest) : null;
	}

	/** the texts of the nodes selected in the written output, joined by blanks */
	private String text(String xpath) throws Exception {
		// The default factory is not namespace aware, so unprefixed names in the XPath match the
		// ARXML elements despite their namespace.
		NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, out, XPathConstants.NODESET);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < nodes.getLength(); i++)
			b.append(i == 0 ? "" : " ").append(nodes.item(i).getTextContent().trim());
		return b.toString();
	}
}
