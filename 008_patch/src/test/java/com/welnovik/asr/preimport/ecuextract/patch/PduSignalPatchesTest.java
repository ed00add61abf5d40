/*
 * Each test runs the ECU-extract updater with one patch option on a small ARXML and writes
 * out.arxml into a fresh temporary folder. The run helper assembles the arguments, asserts the
 * exit code and parses the written file into a Result. Result's texts, names and count helpers
 * evaluate XPath over that DOM and return comma-joined strings or a number. The strings keep
 * document order, so an expected list also fixes the order of the elements it names. Where a patch
 * reports a mistake, the log in the run's output is checked as well.
 */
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

/**
 * The patches on PDUs, signals and signal groups, each run by the ECU-extract updater's start command on a
 * small ARXML of src/test/resources/pdusignal; the written ARXML (and the log where a patch reports a
 * mistake) is checked.
 */
public class PduSignalPatchesTest {

	/**
	 * A new folder for each test, so an out.arxml written by one test is never read by another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void deletePdus() throws Exception {
		// Exit code 1 is expected because Name=Nope matches no PDU and is reported, yet the file
		// must still be written: run parses out.arxml whatever the code is.
		Result r = run("pdus.arxml", 1, "-Patches/PatchDeletePdus/Pdus[Pdu[Name=PduA];Pdu[Path=/Pdus/PduC];Pdu[Name=Nope]]");
		// PduA is selected by short name and PduC by path, so the expected list is every element
		// that remains, in its original order.
		assertEquals(r.toString(), "PduB,PduD,DiagReq,DoIp,Xcp", r.names("//ELEMENTS/*"));
		assertTrue(r.toString(), r.run.output.contains("Invalid Pdu Names : [Nope]"));
	}

	@Test
	public void deleteNonDiagnostic() throws Exception {
		Result r = run("pdus.arxml", 0, "-Patches/PatchDeleteNonDiagnostic");
		assertEquals(r.toString(), "PduC,DiagReq,DoIp", r.names("//ELEMENTS/*"));
	}

	@Test
	public void deleteInvalidSignals() throws Exception {
		Result r = run("invalidSignals.arxml", 0, "-Patches/PatchDeleteInvalidSignals");
		// The first list names the signals kept; the second names the mappings that still point at
		// them.
		assertEquals(r.toString(), "Transformed,Long40,Array24,Short", r.names("//I-SIGNAL"));
		assertEquals(r.toString(), "Short_Unaligned,Long40_Aligned,Array24_Aligned", r.names("//I-SIGNAL-TO-I-PDU-MAPPING"));
	}

	@Test
	public void cddPduTypes() throws Exception {
		Result r = run("userPdus.arxml", 0,
				"-Patches/PatchCddPduTypes/CddPduTypes[CddPduType[Category=CDD_A;Replacement=UserDefinedIPdu];CddPduType[Category=CDD_B;Replacement=Delete]]");
		assertEquals(r.toString(), "Cdd1,Cdd2", r.names("//USER-DEFINED-I-PDU[CDD-TYPE='CDD_A']"));
		// texts trims each value, so 8 and 4 are the lengths of Cdd1 and Cdd2 in document order.
		assertEquals(r.toString(), "8,4", r.texts("//USER-DEFINED-I-PDU/LENGTH"));
		assertEquals(r.toString(), "XCP_Rx,XCP_Tx,Eid,NoType", r.names("//USER-DEFINED-PDU"));
		// An attribute node's text content is its value, so this reads the DEST of the
		// triggering's reference.
		assertEquals(r.toString(), "USER-DEFINED-I-PDU", r.texts("//PDU-TRIGGERING[SHORT-NAME='PT_Cdd1']/I-PDU-REF/@DEST"));
	}

	@Test
	public void xcpPduTypes() throws Exception {
		Result r = run("userPdus.arxml", 0, "-Patches/PatchXcpPduTypes");
		assertEquals(r.toString(), "XCP_Rx,XCP_Tx", r.names("//GENERAL-PURPOSE-I-PDU[CATEGORY='XCP']"));
		assertEquals(r.toString(), "8,64", r.texts("//GENERAL-PURPOSE-I-PDU/LENGTH"));
		assertEquals(r.toString(), "Cdd1,Cdd2,Cdd3,Eid,NoType", r.names("//USER-DEFINED-PDU"));
		// The DEST and the reference text are joined with ':' so one assertion checks both the
		// type and the path.
		assertEquals(r.toString(), "GENERAL-PURPOSE-I-PDU:/Pdus/XCP_Tx",
				r.texts("//PDU-TRIGGERING[SHORT-NAME='PT_XCP_Tx']/I-PDU-REF/@DEST") + ":" + r.texts("//PDU-TRIGGERING[SHORT-NAME='PT_XCP_Tx']/I-PDU-REF"));
	}

	@Test
	public void deleteUnusedNPdus() throws Exception {
		Result r = run("unusedNPdus.arxml", 0, "-Patches/PatchDeleteUnusedNPdus");
		assertEquals(r.toString(), "NpUsed", r.names("//N-PDU"));
		assertEquals(r.toString(), "PT_NpUsed", r.names("//PDU-TRIGGERING"));
	}

	@Test
	public void deleteUnusedSignals() throws Exception {
		Result r = run("can.arxml", 0, "-Patches/PatchDeleteUnusedSignals");
		assertEquals(r.toString(), "ST_SigA,ST_SigB,ST_Grp,ST_SigC,ST_SigD", r.names("//I-SIGNAL-TRIGGERING"));
	}

	@Test
	public void sortGroupSignals() throws Exception {
		Result r = run("can.arxml", 0, "-Patches/PatchSortGroupSignals");
		assertEquals(r.toString(), "/Sys/SysA,/Sys/SysB", r.texts("//SYSTEM-SIGNAL-GROUP/SYSTEM-SIGNAL-REFS/*"));
		assertEquals(r.toString(), "/Sig/SigA,/Sig/SigB", r.texts("//I-SIGNAL-GROUP/I-SIGNAL-REFS/*"));
	}

	@Test
	public void signalFilter() throws Exception {
		// Each expected mask has every bit of its signal's length set, 2^n - 1: 4 bits give 15 and
		// 8 bits give 255.
		Result r = run("can.arxml", 0, "-Patches/PatchSignalFilter");
		// SigA has 4 bits, SigB 8
		assertEquals(r.toString(), "15,255", r.texts("//DATA-FILTER/MASK"));
	}

	@Test
	public void signalGroupTimeouts() throws Exception {
		Result r = run("can.arxml", 0, "-Patches/PatchSignalGroupTimeouts");
		assertEquals(r.toString(), "0.5", r.texts("//I-SIGNAL-PORT[SHORT-NAME='SP_Grp']/TIMEOUT"));
	}

	@Test
	public void signalGroupTransferProperties() throws Exception {
		Result r = run("can.arxml", 0, "-Patches/PatchSignalGroupTransferProperties");
		assertEquals(r.toString(), "TRIGGERED,TRIGGERED,TRIGGERED,TRIGGERED", r.texts("//TRANSFER-PROPERTY"));
	}

	@Test
	public void ignoreRxTransferProperties() throws Exception {
		Result r = run("can.arxml", 0, "-Patches/PatchIgnoreRxTransferProperties");
		assertEquals(r.toString(), "MapA,MapB", r.names("//I-SIGNAL-TO-I-PDU-MAPPING[TRANSFER-PROPERTY]"));
	}

	@Test
	public void deleteZeroTimeouts() throws Exception {
		Result r = run("can.arxml", 0, "-Patches/PatchDeleteZeroTimouts");
		assertEquals(r.toString(), "SP_A,SP_B", r.names("//I-SIGNAL-PORT[TIMEOUT]"));
		assertEquals(r.toString(), "0.2", r.texts("//FIRST-TIMEOUT"));
	}

	@Test
	public void allToLdCom() throws Exception {
		Result r = run("can.arxml", 0, "-Patches/PatchAllToLdCom");
		assertEquals(r.toString(), "0,0", r.texts("//I-SIGNAL-I-PDU/I-PDU-TIMING-SPECIFICATIONS/I-PDU-TIMING/TRANSMISSION-MODE-DECLARATION"
				+ "[not(TRANSMISSION-MODE-CONDITIONS)]/TRANSMISSION-MODE-TRUE-TIMING[not(CYCLIC-TIMING)]/EVENT-CONTROLLED-TIMING/NUMBER-OF-REPETITIONS"));
		assertEquals(r.toString(), "TRIGGERED,TRIGGERED,TRIGGERED,TRIGGERED,TRIGGERED", r.texts("//TRANSFER-PROPERTY"));
		// The XPath union counts both element kinds together, so either kind left behind fails the
		// test.
		assertEquals(r.toString(), 0, r.count("//TIMEOUT|//FIRST-TIMEOUT"));
	}

	@Test
	public void changePduGroups() throws Exception {
		Result r = run("can.arxml", 0,
				"-Patches/PatchChangePduGroups/Pdus[Pdu[Name=PduTx;PduGroups[GrpNew]];Pdu[Path=/Pdu/PduRx;Mode=Merge;PduGroups[GrpNew]]]");
		// PduTx is selected by name and PduRx by path with Mode=Merge; only PduRx is still
		// referenced by GrpOld, while both are referenced by GrpNew.
		assertEquals(r.toString(), "/Pdu/PduRx", r.texts("//I-SIGNAL-I-PDU-GROUP[SHORT-NAME='GrpOld']//I-SIGNAL-I-PDU-REF"));
		assertEquals(r.toString(), "/Pdu/PduTx,/Pdu/PduRx",
				r.texts("//AR-PACKAGE[SHORT-NAME='PduGroups']//I-SIGNAL-I-PDU-GROUP[SHORT-NAME='GrpNew']//I-SIGNAL-I-PDU-REF"));
		assertEquals(r.toString(), "/PduGroups/GrpNew", r.texts("//ECU-INSTANCE/ASSOCIATED-COM-I-PDU-GROUP-REFS/*"));
	}

	@Test
	public void signalsToGroups() throws Exception {
		// PduTx maps signals with two transfer properties: reported; PduRx gets a group
		Result r = run("signalsToGroups.arxml", 1, "-Patches/PatchSignalsToGroups/NameReplacements[NameReplacement[Pattern=^SG_(.*);Replacement=$1_Grp]]");
		assertTrue(r.toString(), r.run.output.contains("More than one transfer property"));
		assertEquals(r.toString(), "/Sig/SigC,/Sig/SigD", r.texts("//I-SIGNAL-GROUP[SHORT-NAME='SG_PduRx']/I-SIGNAL-REFS/*"));
		assertEquals(r.toString(), "/Sys/PduRx_Grp", r.texts("//I-SIGNAL-GROUP[SHORT-NAME='SG_PduRx']/SYSTEM-SIGNAL-GROUP-REF"));
		assertEquals(r.toString(), "/Sys/SysC,/Sys/SysD", r.texts("//SYSTEM-SIGNAL-GROUP[SHORT-NAME='PduRx_Grp']/SYSTEM-SIGNAL-REFS/*"));
		assertEquals(r.toString(), "/Sig/SG_PduRx:TRIGGERED", r.texts("//I-SIGNAL-I-PDU[SHORT-NAME='PduRx']//I-SIGNAL-TO-I-PDU-MAPPING[SHORT-NAME='PduRx_Grp']/I-SIGNAL-GROUP-REF")
				+ ":" + r.texts("//I-SIGNAL-TO-I-PDU-MAPPING[SHORT-NAME='PduRx_Grp']/TRANSFER-PROPERTY"));
		assertEquals(r.toString(), "IN", r.texts("//I-SIGNAL-PORT[SHORT-NAME='SP_PduRx_Grp']/COMMUNICATION-DIRECTION"));
		assertEquals(r.toString(), "/Ecu/Ecu1/Conn1/SP_PduRx_Grp", r.texts("//I-SIGNAL-TRIGGERING[SHORT-NAME='ST_PduRx_Grp']//I-SIGNAL-PORT-REF"));
		// Exactly 1 means the PDU triggering refers to the new signal triggering once, not zero
		// times or twice.
		assertEquals(r.toString(), 1, r.count("//PDU-TRIGGERING[SHORT-NAME='PT_Rx']//I-SIGNAL-TRIGGERING-REF[.='/Cluster/Can1/Ch1/ST_PduRx_Grp']"));
		// No group whose name starts with SG_PduTx may exist, because the two transfer properties
		// on PduTx are reported instead.
		assertEquals(r.toString(), 0, r.count("//I-SIGNAL-GROUP[starts-with(SHORT-NAME,'SG_PduTx')]"));

		// the same replacement in the legacy form
		r = run("signalsToGroups.arxml", 1, "-Patches/PatchSignalsToGroups", "-SignalsToGroupsNameReplacement:^SG_(.*);$1_Grp");
		// The legacy option takes the pattern and the replacement in one value, separated by ';'.
		// This second run overwrites out.arxml, and r now holds the new DOM.
		assertEquals(r.toString(), "/Sys/PduRx_Grp", r.texts("//I-SIGNAL-GROUP[SHORT-NAME='SG_PduRx']/SYSTEM-SIGNAL-GROUP-REF"));
	}

	@Test
	public void createUniqueSystemSignal() throws Exception {
		Result r = run("uniqueSystemSignals.arxml", 0, "-Patches/PatchCreateUniqueSystemSignal");
		// The expected order shows where the new signals sit among the existing ones, Unused
		// staying in its place.
		assertEquals(r.toString(), "Sys_SigG,Unused,Sys_SigH,Sys_SigI,Sys_SigE,Sys_SigF", r.names("//SYSTEM-SIGNAL"));
		assertEquals(r.toString(), "/Sys/Sys_SigE,/Sys/Sys_SigF,/Sys/Sys_SigG,/Sys/Sys_SigH,/Sys/Sys_SigI", r.texts("//I-SIGNAL/SYSTEM-SIGNAL-REF"));
		assertEquals(r.toString(), "/Sys/Sys_SigH,/Sys/Sys_SigI", r.texts("//SYSTEM-SIGNAL-GROUP/SYSTEM-SIGNAL-REFS/*"));
		assertEquals(r.toString(), "/Sys/Sys_GrpX,/Sys/Sys_GrpY", r.texts("//I-SIGNAL-GROUP/SYSTEM-SIGNAL-GROUP-REF"));
		// the mapping of the shared signal is copied for each new one; the copies keep the component's single port
		assertEquals(r.toString(), "/Sys/Sys_SigE,/Sys/Sys_SigF", r.texts("//SENDER-RECEIVER-TO-SIGNAL-MAPPING/SYSTEM-SIGNAL-REF"));
		assertEquals(r.toString(), "/Comp/Swc/P_Shared,/Comp/Swc/P_Shared", r.texts("//SENDER-RECEIVER-TO-SIGNAL-MAPPING[SYSTEM-SIGNAL-REF]//CONTEXT-PORT-REF"));
		assertEquals(r.toString(), "P_Shared", r.names("//P-PORT-PROTOTYPE"));
	}

	@Test
	public void checkDuplicateReception() throws Exception {
		Result r = run("duplicateReception.arxml", 0, "-Patches/PatchCheckDuplicateReception/DeleteFromChannels[Ch2]");
		assertTrue(r.toString(), r.run.output.contains("multiple receptions for SystemSignal /Sys/SysX")
				&& r.run.output.contains("multiple receptions for SystemSignal /Sys/SysY"));
		assertEquals(r.toString(), "ST_X1,ST_Y,ST_Z", r.names("//I-SIGNAL-TRIGGERING"));
	}

	@Test
	public void duplicatePdus() throws Exception {
		Result r = run("duplicatePdus.arxml", 0, "-Patches/PatchDuplicatePdus");
		// The bundle's PDUs and those of the single socket connection are checked separately by
		// their header IDs.
		assertEquals(r.toString(), "3", r.texts("//SOCKET-CONNECTION-BUNDLE/PDUS/*/HEADER-ID"));
		assertEquals(r.toString(), "1,2", r.texts("//SOCKET-CONNECTION/PDUS/*/HEADER-ID"));
	}

	@Test
	public void communicationDirections() throws Exception {
		Result r = run("communicationDirections.arxml", 0, "-Patches/PatchCommunicationDirections");
		assertEquals(r.toString(), "/Ecu/Ecu1/Conn1/IP1_Out,/Ecu/Ecu2/Conn2/IP2_In", r.texts("//PDU-TRIGGERING[SHORT-NAME='PT1']//I-PDU-PORT-REF"));
		assertEquals(r.toString(), "/Ecu/Ecu1/Conn1/IP1_Out2", r.texts("//PDU-TRIGGERING[SHORT-NAME='PT2']//I-PDU-PORT-REF"));
		assertEquals(r.toString(), "/Ecu/Ecu3/Conn3/IP3_In", r.texts("//PDU-TRIGGERING[SHORT-NAME='PT_Nm']//I-PDU-PORT-REF"));
	}

	/** the program's run and the ARXML it wrote */
	static class Result {
		/**
		 * Set by run before out; toString reads it for every assertion message.
		 */
		ArtopCmdRun run;
		Document out;

		int count(String xpath) throws Exception {
			// The expression is wrapped in XPath count() so a NUMBER result comes back; intValue
			// turns it into an int for assertEquals.
			return ((Number) XPathFactory.newInstance().newXPath().evaluate("count(" + xpath + ")", out, XPathConstants.NUMBER)).intValue();
		}

		/** the text of each node found, joined by ',' */
		String texts(String xpath) throws Exception {
			// An expression that matches nothing yields an empty list, and the method then returns
			// an empty string.
			org.w3c.dom.NodeList nodes = (org.w3c.dom.NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, out, XPathConstants.NODESET);
			List<String> texts = new ArrayList<>();
			// Trimming removes the indentation the pretty-printed file leaves around text, so
			// "0.5" compares equal to the content of a TIMEOUT.
			for (int i = 0; i < nodes.getLength(); i++)
				texts.add(nodes.item(i).getTextContent().trim());
			return String.join(",", texts);
		}

		/** the short names of the elements found, joined by ',' */
		String names(String xpath) throws Exception {
			// The parentheses make /SHORT-NAME apply to every node found, even when xpath is a
			// union or ends in a predicate.
			return texts("(" + xpath + ")/SHORT-NAME");
		}

		@Override
		public String toString() {
			// Delegates to the run, so a failing assertion shows what the tool did rather than the
			// contents of the DOM.
			return run.toString();
		}
	}

	/** runs the updater in the module folder on the input, writing out.arxml into a temporary folder */
	Result run(String input, int exitCode, String... patchArgs) throws Exception {
		// The same name is used on every call, so a later run in one test replaces the file read
		// by an earlier one.
		File out = new File(tmp.getRoot(), "out.arxml");
		// The source path is relative and resolves against the module folder given at the call
		// below; the destination is absolute so it lands in the temporary folder.
		List<String> args = new ArrayList<>(Arrays.asList("-Tool:EcuExtractUpdater",
				"-Arxmls/Arxml[Source=src/test/resources/pdusignal/" + input + ";Destination=" + out.getAbsolutePath() + "]"));
		args.addAll(Arrays.asList(patchArgs));
		Result r = new Result();
		// Runs in ".", the module folder, which is what makes the relative source path work.
		r.run = ArtopCmdRun.run(new File("."), args.toArray(new String[0]));
		assertEquals(r.toString(), exitCode, r.run.exitCode);
		// Parsing comes after the exit-code check, so a run that wrote nothing fails on the code
		// first. The factory keeps its default, not namespace aware, so unprefixed names in the
		// XPath match the elements as written.
		r.out = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out);
		return r;
	}

	@Test
	public void signalsToGroupsSameName() throws Exception {
		// PduA and PduB on one channel both give Pdu_Grp: the second keeps its unreplaced name for port and triggering
		Result r = run("signalsToGroupsSameName.arxml", 0, "-Patches/PatchSignalsToGroups/NameReplacements[NameReplacement[Pattern=^SG_(Pdu).*;Replacement=$1_Grp]]");
		// Both PDUs map to the name Pdu_Grp on one channel; the first takes it, and the second's
		// triggering keeps the group's own name SG_PduB.
		assertEquals(r.toString(), "ST_SigA,ST_SigB,ST_Pdu_Grp,ST_SG_PduB", r.names("//I-SIGNAL-TRIGGERING"));
		// The union in the predicate returns the group reference and the port references together,
		// in document order.
		assertEquals(r.toString(), "/Sig/SG_PduB,/Ecu/Ecu1/Conn1/SP_SG_PduB", r.texts("//I-SIGNAL-TRIGGERING[SHORT-NAME='ST_SG_PduB']/*[self::I-SIGNAL-GROUP-REF or self::I-SIGNAL-PORT-REFS]"));
		// The new triggering must be referenced from PT_B exactly once.
		assertEquals(r.toString(), 1, r.count("//PDU-TRIGGERING[SHORT-NAME='PT_B']//I-SIGNAL-TRIGGERING-REF[.='/Cluster/Can1/Ch1/ST_SG_PduB']"));
	}
}
