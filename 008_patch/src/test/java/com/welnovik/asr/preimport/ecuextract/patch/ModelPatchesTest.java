/*
 * Runs the EcuExtractUpdater tool on a small ARXML from src/test/resources/model with one or more
 * patch options, then checks the written text, the exit code and the run's output. patch builds
 * the command line, keeps the output file and the run in fields, and returns the written text;
 * assertOk and the tests read the run field, so each check on it must follow the patch call it
 * belongs to. The exit codes seen here are 0 for success, 1 for errors reported while the file is
 * still written, and 2 for an argument refused.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The patches on the model as a whole (deleting, renaming, references), each run through the
 * program's start (child JVM) on a small ARXML from src/test/resources/model; the written ARXML is read back.
 */
public class ModelPatchesTest {

	/**
	 * Each test gets a fresh folder, but within one test every patch call writes the same
	 * out.arxml, so the text returned after a refused call can still be that of an earlier call;
	 * tests expecting a refusal therefore check only run.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File out;

	/**
	 * The most recent run, replaced on each patch call and read by assertOk and the exit code
	 * checks.
	 */
	private ArtopCmdRun run;

	/** runs the tool on model/<input> with the given patch options, writes out.arxml */
	private String patch(String input, String... options) throws Exception {
		out = new File(tmp.getRoot(), "out.arxml");
		// The tool option comes first, then the single source/destination pair; the options given
		// are appended after it in their order.
		List<String> args = new ArrayList<>(Arrays.asList("-Tool:EcuExtractUpdater",
				"-Arxmls/Arxml[Source=src/test/resources/model/" + input + ";Destination=" + out + "]"));
		args.addAll(Arrays.asList(options));
		run = ArtopCmdRun.run(new File("."), args.toArray(new String[0]));
		// An empty string instead of an exception when no file was written, so contains-checks on
		// a failed run simply fail or pass on "".
		return out.exists() ? new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8) : "";
	}

	private void assertOk() {
		assertEquals(run.toString(), 0, run.exitCode);
	}

	@Test
	public void deleteAdminData() throws Exception {
		String arxml = patch("documentation.arxml", "-Patches/PatchDeleteAdminData");
		assertOk();
		assertFalse(arxml, arxml.contains("Owner"));
		// The AppliedPatch entry has the form "name; Patches: n; Errors: m", and here it is
		// matched in full, including zero errors.
		assertTrue(arxml, arxml.contains("<SD GID=\"AppliedPatch\">PatchDeleteAdminData; Patches: 2; Errors: 0</SD>"));
	}

	@Test
	public void deleteAllUuids() throws Exception {
		String arxml = patch("documentation.arxml", "-Patches/PatchDeleteAllUuids");
		assertOk();
		assertFalse(arxml, arxml.contains("UUID="));
		// Only the patch name and the count are matched, not the error count.
		assertTrue(arxml, arxml.contains("PatchDeleteAllUuids; Patches: 3;"));
	}

	@Test
	public void deleteDescription() throws Exception {
		String arxml = patch("documentation.arxml", "-Patches/PatchDeleteDescription");
		assertOk();
		assertFalse(arxml, arxml.contains("<DESC>"));
		// Only descriptions go; the long names must survive, which tells this patch apart from
		// PatchDeleteLongNames.
		assertTrue(arxml, arxml.contains("<LONG-NAME") && arxml.contains("PatchDeleteDescription; Patches: 2;"));
	}

	@Test
	public void deleteLongNames() throws Exception {
		String arxml = patch("documentation.arxml", "-Patches/PatchDeleteLongNames");
		assertOk();
		assertFalse(arxml, arxml.contains("<LONG-NAME"));
		assertTrue(arxml, arxml.contains("First signal") && arxml.contains("PatchDeleteLongNames; Patches: 2;"));
	}

	@Test
	public void deleteElements() throws Exception {
		// Each Element pairs a type with a path regex; Type=ANY matches every type, so
		// /Types/TUn.* takes TUnused but leaves TUsed, and /Signals/Sig.* leaves Keep.
		String arxml = patch("elements.arxml",
				"-Patches/PatchDeleteElements/Elements[Element[Type=SYSTEM-SIGNAL;Path=/Signals/Sig.*];Element[Type=ANY;Path=/Types/TUn.*]]");
		assertOk();
		assertFalse(arxml, arxml.contains(">SigA<") || arxml.contains(">SigB<") || arxml.contains(">TUnused<"));
		assertTrue(arxml, arxml.contains(">Keep<") && arxml.contains(">TUsed<"));

		// the list is mandatory (cardinality on the field)
		patch("elements.arxml", "-Patches/PatchDeleteElements");
		// The Elements list has a minimum of one entry, so the bare patch is refused with exit
		// code 2 before anything is patched.
		assertEquals(run.toString(), 2, run.exitCode);
		assertTrue(run.output, run.output.contains("The List 'Elements' contains less instance than expected (0 < 1)"));
	}

	@Test
	public void deleteUnusedElements() throws Exception {
		String arxml = patch("elements.arxml", "-Patches/PatchDeleteUnusedElements");
		assertOk();
		assertFalse(arxml, arxml.contains(">IfUnused<") || arxml.contains(">CsUnused<") || arxml.contains(">TUnused<"));
		assertTrue(arxml, arxml.contains(">IfUsed<") && arxml.contains(">TUsed<") && arxml.contains(">SigA<"));
	}

	@Test
	public void deleteInvalidElements() throws Exception {
		String arxml = patch("mappings.arxml", "-Patches/PatchDeleteInvalidElements");
		assertOk();
		// Two of the four mappings in mappings.arxml remain, each with its data element instance
		// reference.
		assertEquals(arxml, 2, count(arxml, "<SENDER-RECEIVER-TO-SIGNAL-MAPPING>"));
		assertEquals(arxml, 2, count(arxml, "<DATA-ELEMENT-IREF>"));

		// with deletion turned off the empty mappings stay and are reported
		arxml = patch("mappings.arxml", "-Patches/PatchDeleteInvalidElements/Default=false");
		// With Default=false the empty mappings are reported as errors (exit code 1) and all four
		// stay in the output.
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.output, run.output.contains("Found Empty SENDER-RECEIVER-TO-SIGNAL-MAPPING"));
		assertEquals(arxml, 4, count(arxml, "<SENDER-RECEIVER-TO-SIGNAL-MAPPING>"));
	}

	@Test
	public void deleteEmptyMappings() throws Exception {
		String arxml = patch("mappings.arxml", "-Patches/PatchDeleteEmptyMappings");
		assertOk();
		assertFalse(arxml, arxml.contains(">Empty1<") || arxml.contains(">Empty2<"));
		assertTrue(arxml, arxml.contains(">Used<") && arxml.contains("/Comp/Top/Swc"));
	}

	@Test
	public void deleteDataMappings() throws Exception {
		String arxml = patch("mappings.arxml", "-Patches/PatchDeleteDataMappings");
		assertOk();
		assertFalse(arxml, arxml.contains("SENDER-RECEIVER-TO-SIGNAL-MAPPING"));
		assertTrue(arxml, arxml.contains(">SigA<") && arxml.contains(">Used<"));
	}

	@Test
	public void renameElement() throws Exception {
		// The first pattern applies to the short names of system signals, turning Sig_Temp into
		// S_Temp and updating references to it; the second uses Mode=Path, so its regex is matched
		// against the full path and moves elements from /Other into /Signals.
		String arxml = patch("names.arxml", "-Patches/PatchRenameElement/RenamePatterns["
				+ "RenamePattern[Type=SYSTEM-SIGNAL;RegEx=Sig_(.*);Replace=S_$1];"
				+ "RenamePattern[Type=ANY;RegEx=/Other/(.*);Replace=/Signals/$1;Mode=Path]]");
		assertOk();
		assertTrue(arxml, arxml.contains(">S_Temp<") && arxml.contains(">/Signals/S_Temp</SYSTEM-SIGNAL-REF>"));
		assertTrue(arxml, arxml.contains(">S_Speed_Of_The_Vehicle_Front_Right<") && !arxml.contains(">Sig_"));
		// moved by path into /Signals: the package Other is left empty
		assertTrue(arxml, arxml.matches("(?s).*<SHORT-NAME>Signals</SHORT-NAME>.*>S_Other<.*<SHORT-NAME>Other</SHORT-NAME>\\s*</AR-PACKAGE>.*"));
	}

	@Test
	public void shortName() throws Exception {
		// Names longer than their type's limit are replaced by a prefix of the old name plus a
		// 32-character hash filling the limit: with 34, "Si" plus 32 characters; short names such
		// as Sig_Temp and the SHORT-LABEL stay as they are.
		String arxml = patch("names.arxml", "-Patches/PatchShortName/Limits[Limit[Type=SystemSignal;Value=34];Limit[Type=default;Value=100]]");
		assertOk();
		assertTrue(arxml, arxml.contains(">Si82ba8b6b19499747c3817653ac8e18c5<") && arxml.contains(">Sif3512ec1d80350906a760f8c88daf054<"));
		assertTrue(arxml, arxml.contains(">/Signals/Si82ba8b6b19499747c3817653ac8e18c5</SYSTEM-SIGNAL-REF>"));
		assertTrue(arxml, arxml.contains(">Sig_Temp<") && arxml.contains("<SHORT-LABEL>Init_Value</SHORT-LABEL>"));

		// a limit below the hash length keeps the first character and cuts the hash
		arxml = patch("names.arxml", "-Patches/PatchShortName/Limits[Limit[Type=SystemSignal;Value=20]]");
		assertOk();
		// With limit 20 only one character of the name is left, followed by the first 19
		// characters of the hash (1 + 19 = 20).
		assertTrue(arxml, arxml.contains(">/Signals/S82ba8b6b19499747c38</SYSTEM-SIGNAL-REF>"));

		// a limit out of range is refused
		patch("names.arxml", "-Patches/PatchShortName/Limits[Limit[Type=SystemSignal;Value=10]]");
		// Ten lies outside the accepted range of Value, so the run is refused with exit code 2.
		assertEquals(run.toString(), 2, run.exitCode);
		assertTrue(run.output, run.output.contains("Invalid value '10' in the argument 'Value'"));
	}

	@Test
	public void obfuscateNames() throws Exception {
		// Includes pick elements by type and name regex and Excludes take names back out; a picked
		// name becomes the type name, an underscore and 32 characters, and long names and
		// descriptions are dropped.
		String arxml = patch("names.arxml", "-Patches/PatchObfuscateNames/Includes[Include[Type=SYSTEM-SIGNAL;Name=Sig_.*]]",
				"-Patches/PatchObfuscateNames/Excludes[Exclude[Name=Sig_Temp]]");
		assertOk();
		assertTrue(arxml, arxml.contains(">SystemSignal_82ba8b6b19499747c3817653ac8e18c5<")
				&& arxml.contains(">SystemSignal_374b090152789315f7d855c2ac167107<"));
		// Sig_Temp is excluded; Speed must still appear while every Sig_Speed name is gone.
		assertTrue(arxml, arxml.contains(">Sig_Temp<") && arxml.contains(">Speed<") && !arxml.contains("Sig_Speed"));
		assertFalse(arxml, arxml.contains("<LONG-NAME") || arxml.contains("<DESC>"));
	}

	@Test
	public void seperateElements() throws Exception {
		File signals = new File(tmp.getRoot(), "signals.arxml"), types = new File(tmp.getRoot(), "types.arxml");
		// The first entry has no Mode and leaves the signals in the main output as well, while
		// Mode=move takes the whole /Types package out of it.
		String arxml = patch("elements.arxml", "-Patches/PatchSeperateElements/Arxmls["
				+ "Arxml[Path=" + signals + ";Elements[Element[Type=SYSTEM-SIGNAL;Path=/Signals/Sig.*]]];"
				+ "Arxml[Path=" + types + ";Mode=move;Elements[Element[Path=/Types]]]]");
		assertOk();
		assertTrue(arxml, arxml.contains(">SigA<") && !arxml.contains("<SHORT-NAME>Types<"));
		String copied = new String(Files.readAllBytes(signals.toPath()), StandardCharsets.UTF_8);
		assertTrue(copied, copied.contains(">SigA<") && copied.contains(">SigB<") && !copied.contains(">Keep<"));
		String moved = new String(Files.readAllBytes(types.toPath()), StandardCharsets.UTF_8);
		assertTrue(moved, moved.contains("<SHORT-NAME>Types<") && moved.contains(">TUsed<") && moved.contains(">TUnused<"));

		// an element selecting nothing is refused
		patch("elements.arxml", "-Patches/PatchSeperateElements/Arxmls[Arxml[Path=" + signals + ";Elements[Element]]]");
		assertEquals(run.toString(), 2, run.exitCode);
		assertTrue(run.output, run.output.contains("Either 'Type' or 'Path' must be set"));
	}

	@Test
	public void checkInvalidReferences() throws Exception {
		String p = "-Patches/PatchCheckInvalidReferences/";
		// Three fixes and the rename run in one call; the reference to the group created as
		// SysGroupB ends up as SysGroupX, so it follows the later rename.
		String arxml = patch("references.arxml", p + "DeleteMissingISignals", p + "CreateMissingSystemSignalGroups",
				p + "CreateMissingBaseTypes", RENAME_GROUP_B);
		// the reference to the missing system signal cannot be fixed
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.output, run.output.contains("Invalid reference (SYSTEM-SIGNAL) : '/Com/SysLost'"));
		assertFalse(arxml, arxml.contains("Gone"));
		assertTrue(arxml, arxml.contains(">MapA<") && arxml.contains(">/Com/SigA</FIBEX-ELEMENT-REF>"));
		assertTrue(arxml, arxml.matches("(?s).*<SHORT-NAME>SysGroupA</SHORT-NAME>\\s*<SYSTEM-SIGNAL-REFS>\\s*"
				+ "<SYSTEM-SIGNAL-REF DEST=\"SYSTEM-SIGNAL\">/Com/SysA</SYSTEM-SIGNAL-REF>\\s*"
				+ "<SYSTEM-SIGNAL-REF DEST=\"SYSTEM-SIGNAL\">/Com/SysB</SYSTEM-SIGNAL-REF>.*"));
		// the new package /Com/Groups stands after the elements of /Com, as the schema orders them
		assertTrue(arxml, arxml.matches("(?s).*</ELEMENTS>\\s*<AR-PACKAGES>\\s*<AR-PACKAGE>\\s*<SHORT-NAME>Groups<.*"));
		assertTrue(arxml, arxml.contains(">SysGroupX<") && arxml.matches("(?s).*<SHORT-NAME>Base</SHORT-NAME>.*<SHORT-NAME>uint8</SHORT-NAME>.*"));
		// the reference follows the created group when it is renamed
		assertTrue(arxml, arxml.contains(">/Com/Groups/SysGroupX</SYSTEM-SIGNAL-GROUP-REF>"));
	}

	/**
	 * Shared by two tests so that the group created as SysGroupB is renamed, which shows that
	 * references to created groups are updated.
	 */
	private static final String RENAME_GROUP_B = "-Patches/PatchRenameElement/RenamePatterns[RenamePattern[RegEx=SysGroupB;Replace=SysGroupX]]";

	@Test
	public void missingSystemSignalGroups() throws Exception {
		String arxml = patch("references.arxml", "-Patches/PatchMissingSystemSignalGroups", RENAME_GROUP_B);
		// the group without any system signal group reference is reported
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.output, run.output.contains("missing systemsignal reference for /Com/GroupNone"));
		assertTrue(arxml, arxml.matches("(?s).*<SHORT-NAME>Groups</SHORT-NAME>.*<SHORT-NAME>SysGroupA</SHORT-NAME>.*"
				+ "/Com/SysB</SYSTEM-SIGNAL-REF>.*<SHORT-NAME>SysGroupX</SHORT-NAME>.*"));
		assertTrue(arxml, arxml.contains(">/Com/Groups/SysGroupX</SYSTEM-SIGNAL-GROUP-REF>"));
		// Two changes and one error: the group without any system signal reference is reported and
		// left as it is.
		assertTrue(arxml, arxml.contains("PatchMissingSystemSignalGroups; Patches: 2; Errors: 1"));
	}

	@Test
	public void duplicateShortNames() throws Exception {
		String arxml = patch("duplicates.arxml", "-Patches/PatchDuplicateShortNames");
		// the duplicate system signals stay and are reported
		assertEquals(run.toString(), 1, run.exitCode);
		// The duplicate elements are kept and reported as errors, which gives exit code 1 even
		// though the file is written.
		assertTrue(run.output, run.output.contains("Duplicate elements: /Pdus/Dup"));
		// the two diagnostic PDUs and their triggerings are split into a Tx and an Rx pair
		assertTrue(arxml, arxml.matches("(?s).*<SHORT-NAME>DiagTrig_Tx</SHORT-NAME>\\s*<I-PDU-PORT-REFS>[^/]*/Topology/Ecu/Conn/PortOut</I-PDU-PORT-REF>"
				+ "\\s*</I-PDU-PORT-REFS>\\s*<I-PDU-REF DEST=\"DCM-I-PDU\">/Pdus/Diag_Tx</I-PDU-REF>.*"
				+ "<SHORT-NAME>DiagTrig_Rx</SHORT-NAME>\\s*<I-PDU-PORT-REFS>[^/]*/Topology/Ecu/Conn/PortIn</I-PDU-PORT-REF>"
				+ "\\s*</I-PDU-PORT-REFS>\\s*<I-PDU-REF DEST=\"DCM-I-PDU\">/Pdus/Diag_Rx</I-PDU-REF>.*"));
		assertTrue(arxml, arxml.matches("(?s).*/Pdus/Diag_Rx</TP-SDU-REF>\\s*<TRANSMITTER-REF DEST=\"CAN-TP-NODE\">/Topology/CanTp/Tester<.*"
				+ "/Pdus/Diag_Tx</TP-SDU-REF>\\s*<TRANSMITTER-REF DEST=\"CAN-TP-NODE\">/Topology/CanTp/EcuNode<.*"));
		// Both elements named Dup are still present after the run.
		assertEquals(arxml, 2, count(arxml, "<SHORT-NAME>Dup</SHORT-NAME>"));
		// a reference to a later duplicate is redirected to the first one
		assertTrue(arxml, arxml.contains("<I-PDU-REF DEST=\"I-SIGNAL-I-PDU\">/Pdus/Twin</I-PDU-REF>"));
	}

	private static int count(String s, String part) {
		// Counts non-overlapping literal matches: Pattern.quote keeps regex characters in the part
		// from acting as patterns, and limit -1 keeps trailing empty pieces, so "a<X>b<X>" splits
		// into ["a","b",""] and gives 3 - 1 = 2.
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
