/*
 * Runs each diagnostics patch of the EcuExtractUpdater tool as a separate command through
 * ArtopCmdRun, on one small ARXML from src/test/resources/diag, and writes the result to a file in
 * a temporary folder. Each test then checks the exit code, the console output or the written file.
 * The run helper builds the command line. The control and xpath helpers read values back by
 * evaluating XPath over a fresh parse of the output, matching elements by SHORT-NAME and
 * local-name. The tests share no state other than the JUnit temporary folder.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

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

/**
 * The patches on diagnostics, each run from the start command (child JVM, in the module folder) on its small input
 * in src/test/resources/diag.
 */
public class DiagPatchesTest {

	/**
	 * A relative path, so the test JVM must start in the module folder; run passes that same
	 * folder "." as the working folder of the command.
	 */
	private static final String DIR = "src/test/resources/diag/";

	/**
	 * JUnit creates and deletes this folder around each test, so every out.arxml starts as a new
	 * empty file.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void addDiagnosticAccessPermission() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run("routine.arxml", out, "PatchAddDiagnosticAccessPermission");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(read(out), "/Diag/PermDefault", control(out, "RoutineControlA", "ACCESS-PERMISSION-REF"));
		assertEquals(read(out), "/Diag/PermExtended", control(out, "RoutineControlB", "ACCESS-PERMISSION-REF"));
		// a control that has a permission keeps it
		assertEquals(read(out), "/Diag/PermDefault", control(out, "RoutineControlKept", "ACCESS-PERMISSION-REF"));
		// The summary line with its patch and error counts is searched in the written ARXML, not
		// in the console output; the control that kept its permission is not counted, giving 2.
		assertTrue(read(out), read(out).contains("PatchAddDiagnosticAccessPermission; Patches: 2; Errors: 0"));
	}

	@Test
	public void addMissingDiagnosticConnectionRefs() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run("connections.arxml", out, "PatchAddMissingDiagnosticConnectionRefs");
		assertEquals(run.toString(), 0, run.exitCode);
		// the one already there, then the missing ones; the gateway connections (CAN, Ethernet, LIN, FlexRay) are left out,
		// and so is the second table
		assertEquals(read(out), "/Diag/Conn10 /Diag/Conn20 /Diag/ConnNoRequest",
				xpath(out, "normalize-space(//*[local-name()='DIAGNOSTIC-SERVICE-TABLE'][1]/*[local-name()='DIAGNOSTIC-CONNECTIONS'])"));
		// The count of the second table's children minus one is 0, so that table still has exactly
		// one child after the patch.
		assertEquals(read(out), "0", xpath(out, "count(//*[local-name()='DIAGNOSTIC-SERVICE-TABLE'][2]/*)-1"));

		// a model without a service table is reported
		run = run("routine.arxml", out, "PatchAddMissingDiagnosticConnectionRefs");
		// Exit code 1 goes with the reported message; routine.arxml serves here as an input
		// without a service table.
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("DiagnosticServiceTable is not available in Diagnostic Extract"));
	}

	@Test
	public void addMissingTpConnectionIdent() throws Exception {
		File out = tmp.newFile("out.arxml");
		// The patch is named exactly as the tool spells it, "Indent", and that spelling also
		// appears in the summary line below.
		ArtopCmdRun run = run("idents.arxml", out, "PatchAddMissingTpConnectionIndent");
		assertEquals(run.toString(), 0, run.exitCode);
		String c1 = "DiagnosticConnection_0x1F";
		assertEquals(read(out), "/Tp/CanTp/TpConnectionRx_PHYSICAL_1F_Req", control(out, c1, "PHYSICAL-REQUEST-REF"));
		assertEquals(read(out), "/Tp/CanTp/TpConnectionRx_FUNCTIONAL_1F_Req", control(out, c1, "FUNCTIONAL-REQUEST-REFS"));
		assertEquals(read(out), "/Tp/CanTp/TpConnectionTx_Physical_1F_Resp", control(out, c1, "RESPONSE-REF"));
		// without Rx/Tx idents the plain ones serve: physical for request and response
		String c2 = "DiagnosticConnection_0x2A";
		assertEquals(read(out), "/Tp/CanTp/TpConnection_PHYSICAL_2A", control(out, c2, "PHYSICAL-REQUEST-REF"));
		assertEquals(read(out), "/Tp/CanTp/TpConnection_FUNCTIONAL_2A", control(out, c2, "FUNCTIONAL-REQUEST-REFS"));
		assertEquals(read(out), "/Tp/CanTp/TpConnection_PHYSICAL_2A", control(out, c2, "RESPONSE-REF"));
		// normalize-space of a missing element gives "", so this asserts that connection 0x3B has
		// no RESPONSE-REF.
		assertEquals(read(out), "", control(out, "DiagnosticConnection_0x3B", "RESPONSE-REF"));
		assertTrue(read(out), read(out).contains("PatchAddMissingTpConnectionIndent; Patches: 2; Errors: 0"));
	}

	@Test
	public void addSafetySystemDiagnosticSession() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run("sessions.arxml", out, "PatchAddSafetySystemDiagnosticSession");
		assertEquals(run.toString(), 0, run.exitCode);
		// the new session, in the package of the first one
		assertEquals(read(out), "SafetySystem 4 NO-BOOT 0.02 2.0", xpath(out, "normalize-space(//*[local-name()='AR-PACKAGE']"
				+ "[*[local-name()='SHORT-NAME']='Sessions']//*[local-name()='DIAGNOSTIC-SESSION'][3])"));
		// Short name of the session control the patch adds, used in the checks that follow.
		String c = "SafetySystem_SessionControl";
		assertEquals(read(out), "/Sessions/SafetySystem", control(out, c, "DIAGNOSTIC-SESSION-REF"));
		assertEquals(read(out), "OEM-BOOT", control(out, "Programming", "JUMP-TO-BOOT-LOADER"));
		assertEquals(read(out), "/Sessions/PermAll", control(out, c, "ACCESS-PERMISSION-REF"));
		assertEquals(read(out), "/Sessions/SessionControlClass", control(out, c, "SESSION-CONTROL-CLASS-REF"));
		// The path climbs two levels from the control, over its ELEMENTS wrapper to the package,
		// so the control must sit directly in the Services package.
		assertEquals(read(out), "Services", xpath(out, "//*[*[local-name()='SHORT-NAME']='" + c + "']/../../*[local-name()='SHORT-NAME']"));
		// The new control is expected as the third service instance reference in the document.
		assertEquals(read(out), "/Services/" + c,
				xpath(out, "//*[local-name()='SERVICE-INSTANCE-REF'][3]"));
	}

	@Test
	public void diagnosticArrayElements() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run("dataelements.arxml", out, "PatchDiagnosticArrayElements");
		assertEquals(run.toString(), 0, run.exitCode);
		// SW-DATA-DEF-PROPS normalizes to the text of the type reference inside it, so these
		// checks compare type paths.
		assertEquals(read(out), "/Types/uint8_opaq", control(out, "Vin", "SW-DATA-DEF-PROPS"));
		assertEquals(read(out), "/Types/uint8_opaq", control(out, "PartNumber", "SW-DATA-DEF-PROPS"));
		// fixed size, or another base type: unchanged
		assertEquals(read(out), "/Types/uint8_ASCII", control(out, "FixedText", "SW-DATA-DEF-PROPS"));
		assertEquals(read(out), "/Types/uint8", control(out, "Bytes", "SW-DATA-DEF-PROPS"));
	}

	@Test
	public void incrementEventFailureCycleCounterThreshold() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run("events.arxml", out, "PatchIncrementEventFailureCycleCounterThreshold");
		// a threshold that is no number is reported as an error
		assertEquals(run.toString(), 1, run.exitCode);
		// The bad value stays as its text ("three") and is not patched; the other events hold
		// numbers, up to 254.
		assertTrue(run.toString(), run.output.contains("Invalid EventFailureCycleCounterThreshold Value for DiagnosticEvent : EventBad"));
		String t = "EVENT-FAILURE-CYCLE-COUNTER-THRESHOLD";
		assertEquals(read(out), "4", control(out, "EventA", t));
		assertEquals(read(out), "254", control(out, "EventB", t));
		assertEquals(read(out), "254", control(out, "EventMax", t));
		assertEquals(read(out), "three", control(out, "EventBad", t));
	}

	@Test
	public void wdbiToRdbiDiagnosticAccessPermission() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run("dids.arxml", out, "PatchWdbiToRdbiDiagnosticAccessPermission");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(read(out), "/Diag/PermRead", control(out, "WDBI_Speed", "ACCESS-PERMISSION-REF"));
		assertEquals(read(out), "/Diag/PermRead", control(out, "WDBI_Coding", "ACCESS-PERMISSION-REF"));
		// the write permission's admin data differs from the read one's: kept
		assertEquals(read(out), "/Diag/PermProtected", control(out, "WDBI_Vin", "ACCESS-PERMISSION-REF"));
	}

	/**
	 * Builds a command with a single Arxml entry and a single patch; source resolves against DIR
	 * and destination is an absolute temp path.
	 */
	private static ArtopCmdRun run(String source, File destination, String patch) throws Exception {
		return ArtopCmdRun.run(new File("."), "-Tool:EcuExtractUpdater",
				"-Arxmls/Arxml[Source=" + DIR + source + ";Destination=" + destination + "]", "-Patches/" + patch);
	}

	/** the normalized text of the child element 'tag' of the element named 'name' */
	private static String control(File file, String name, String tag) throws Exception {
		return xpath(file, "normalize-space(//*[*[local-name()='SHORT-NAME']='" + name + "']/*[local-name()='" + tag + "'])");
	}

	/**
	 * The whole output is read as UTF-8, so it can be searched for the summary text and shown in
	 * failure messages.
	 */
	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Each call parses the file again, so it always sees the latest run's output; the value is
	 * returned as an XPath string, for example a number from count().
	 */
	private static String xpath(File file, String expression) throws Exception {
		return (String) XPathFactory.newInstance().newXPath().evaluate(expression,
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file), XPathConstants.STRING);
	}
}
