/*
 * Each test starts the ECU-extract updater through run, which always puts -Tool:EcuExtractUpdater
 * first and passes new File(".") to ArtopCmdRun, so the relative DIR inputs resolve against that
 * folder. Inputs and outputs are given as -Arxmls argument strings, built by arxml or written
 * inline, and outputs go into the per-test temporary folder. After a run the test checks exitCode
 * and the console text in output, then reads the saved file as plain text, through XPath, or as a
 * list of short names. Several tests run twice into the same output file, so the second run's
 * checks see only the overwritten content.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The tool-wide options and logging of the ECU-extract updater, each run from the start command
 * (child JVM, in the module folder) on the small inputs in src/test/resources/options.
 */
public class ToolOptionsTest {

	private static final String DIR = "src/test/resources/options/";

	/**
	 * JUnit gives each test a fresh folder and removes it afterwards, so the fixed names given to
	 * newFile do not clash between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void helpOfOnePatch() throws Exception {
		ArtopCmdRun run = run("--help:Patches/PatchBaseTypes");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Help of 'EcuExtractUpdate/Patches/PatchBaseTypes'"));
		assertTrue(run.toString(), run.output.contains("Reworks SwBaseTypes outside the platform package"));
		assertTrue(run.toString(),
				run.output.contains("available sub topics: [SkipBaseTypesInArraySignals, MoveCompuMethodToImplDataType]"));
		// Help returns before any input is loaded, so no loading message may appear.
		assertFalse(run.toString(), run.output.contains("Loading arxmls"));
	}

	@Test
	public void versionAndInstallationInfo() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("in.arxml", out), "-Patches/PatchDeleteAllUuids");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Tool information:"));
		assertTrue(run.toString(), run.output.contains("- ArtopCmd: Version 0.0.108 B567464, Date 2022-10-05"));
		assertTrue(read(out), read(out).contains("<SD GID=\"Version\">0.0.108 B567464</SD>"));

		// Same output file again; the AppliedPatch entry must stay although the Version entry is
		// gone.
		run = run(arxml("in.arxml", out), "-Patches/PatchDeleteAllUuids", "-DisableVersionInfo", "-DisableInstallationInfo");
		assertEquals(run.toString(), 0, run.exitCode);
		assertFalse(run.toString(), run.output.contains("Tool information:") || run.output.contains("Version 0.0.108"));
		assertFalse(read(out), read(out).contains("GID=\"Version\""));
		assertTrue(read(out), read(out).contains("<SD GID=\"AppliedPatch\">PatchDeleteAllUuids; Patches: 0; Errors: 0</SD>"));
	}

	@Test
	public void summaryAndPrintTime() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("in.arxml", out), "-Patches/PatchBaseTypes", "-Patches/PatchDeleteAllUuids", "-PrintTime");
		assertEquals(run.toString(), 0, run.exitCode);
		String o = run.output;
		// The position must be positive, and the summary patterns below are matched only from this
		// point on.
		int summary = o.indexOf("Summary:");
		assertTrue(run.toString(), summary > 0);
		// long names in one column, then the duration of each patch
		assertTrue(run.toString(), Pattern.compile("- Rework base types - \\d+\\.\\d{3}s - Patches:   3 - Errors:   0\\s+"
				+ ".*- Delete all UUIDs  - \\d+\\.\\d{3}s - Nothing to be done").matcher(o.substring(summary)).find());
		// Searching from the summary position requires the total to follow the heading; here the
		// counts are written without padding.
		assertTrue(run.toString(), o.indexOf("- Total: - Patches:3 - Errors:0", summary) > 0);
		assertTrue(run.toString(), o.contains("Start: ") && o.contains("Finished: "));
		Matcher durations = Pattern.compile("Durations\\s+.*- Loading: +\\d+\\.\\d{3}s\\s+.*- Processing: +\\d+\\.\\d{3}s\\s+"
				+ ".*- Saving: +\\d+\\.\\d{3}s\\s+.*- Total : +\\d+\\.\\d{3}s").matcher(o);
		assertTrue(run.toString(), durations.find());
	}

	@Test
	public void arVersion() throws Exception {
		File out1 = tmp.newFile("out1.arxml");
		File out2 = tmp.newFile("out2.arxml");
		// without ArVersion: the highest release of the inputs (4.2.2 and 4.3.0) for every output
		ArtopCmdRun run = run("-Arxmls[Arxml[Source=" + DIR + "in.arxml;Destination=" + out1 + "];Arxml[Source=" + DIR
				+ "tp.arxml;Destination=" + out2 + "]]");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(read(out1), read(out1).contains("xsi:schemaLocation=\"http://autosar.org/schema/r4.0 AUTOSAR_4-3-0.xsd\""));
		assertTrue(read(out2), read(out2).contains("xsi:schemaLocation=\"http://autosar.org/schema/r4.0 AUTOSAR_4-3-0.xsd\""));

		// a release alias
		run = run(arxml("in.arxml", out1), "-ArVersion:R19-11");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Set AUTOSAR version by commandline to 'R19-11'"));
		assertTrue(read(out1), read(out1).contains("xsi:schemaLocation=\"http://autosar.org/schema/r4.0 AUTOSAR_00048.xsd\""));
	}

	@Test
	public void sortOutput() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("in.arxml", out), "-SortOutput");
		assertEquals(run.toString(), 0, run.exitCode);
		// shortNames lists short names in text order. Sorted output gives packages alphabetically
		// (Signals before Types) and their elements alphabetically too.
		assertEquals(read(out), "[Signals, SigA, SigB, SysSigA, SysSigB, Types, U64]", shortNames(out).toString());

		run = run(arxml("in.arxml", out));
		assertEquals(run.toString(), 0, run.exitCode);
		// Without the flag the input order is kept, for example SigB before SigA.
		assertEquals(read(out), "[Types, U64, Signals, SigB, SigA, SysSigB, SysSigA]", shortNames(out).toString());
	}

	@Test
	public void no64BitSupport() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("in.arxml", out), "-Patches/PatchBaseTypes");
		assertEquals(run.toString(), 0, run.exitCode);
		// With XPathConstants.STRING only the first matching node in document order is converted
		// to text.
		assertEquals(read(out), "/AUTOSAR_Platform/BaseTypes/uint64", xpath(out, "//*[local-name()='I-SIGNAL'][1]//*[local-name()='BASE-TYPE-REF']"));

		run = run(arxml("in.arxml", out), "-Patches/PatchBaseTypes", "-No64BitSupport");
		assertEquals(run.toString(), 0, run.exitCode);
		// wider than 32 bits: a byte array of the platform's uint8
		assertEquals(read(out), "/AUTOSAR_Platform/BaseTypes/uint8", xpath(out, "//*[local-name()='I-SIGNAL'][1]//*[local-name()='BASE-TYPE-REF']"));
		assertEquals(read(out), "ARRAY", xpath(out, "//*[local-name()='I-SIGNAL'][1]/*[local-name()='I-SIGNAL-TYPE']"));
		// A 64-bit value as bytes: 64 / 8 = 8 array elements.
		assertEquals(read(out), "8", xpath(out, "//*[local-name()='IMPLEMENTATION-DATA-TYPE'][1]//*[local-name()='ARRAY-SIZE']"));
	}

	/** TestMode shows the debug warnings; deleting referenced CAN TP addresses leaves references the delete does not handle */
	@Test
	public void testModeAndUnhandledDeletes() throws Exception {
		File out = tmp.newFile("out.arxml");
		// The Path value is a regular expression, so every address whose path starts with
		// /Tp/CanTp/Addr is deleted.
		String delete = "-Patches/PatchDeleteElements/Elements[Element[Type=CanTpAddress;Path=/Tp/CanTp/Addr.*]]";
		ArtopCmdRun run = run(arxml("tp.arxml", out), delete, "-TestMode");
		assertEquals(run.toString(), 0, run.exitCode);
		assertFalse(read(out), read(out).contains("<CAN-TP-ADDRESS>"));
		assertTrue(run.toString(), run.output.contains("[DEBUG-WARNING] -- UnhandledDeleteReference: CanTpAddressImpl ::  CanTpNodeImpl"));
		// The part after the last Finished line holds the debug-warning totals, where referencing
		// types are grouped in brackets.
		String end = run.output.substring(run.output.lastIndexOf("[INFO]    Finished"));
		assertTrue(run.toString(), end.contains("[DEBUG-WARNING] Debug Warnings : 2"));
		assertTrue(run.toString(), end.contains("[DEBUG-WARNING] UnhandledDeleteReference: CanTpAddressImpl ::  [CanTpNodeImpl]"));
		assertFalse(run.toString(), run.output.contains("Missing backward reference") || run.output.contains("Exception during"));

		run = run(arxml("tp.arxml", out), delete);
		assertEquals(run.toString(), 0, run.exitCode);
		// Without -TestMode no debug text of any kind may appear.
		assertFalse(run.toString(), run.output.contains("DEBUG"));
	}

	@Test
	public void addAsrPath() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("in.arxml", out), "-AddAsrPath");
		assertEquals(run.toString(), 0, run.exitCode);
		String saved = read(out);
		for (String path : Arrays.asList("/Types", "/Types/U64", "/Signals", "/Signals/SigA", "/Signals/SysSigB")) {
			assertTrue(saved, saved.contains("<!--ASR:" + path + "-->"));
		}
		// SigA stays the second I-SIGNAL, as in the unsorted order, so the added path comments do
		// not reorder elements.
		assertEquals(saved, "SigA", xpath(out, "//*[local-name()='I-SIGNAL'][2]/*[local-name()='SHORT-NAME']"));
	}

	@Test
	public void logFiles() throws Exception {
		File out = tmp.newFile("out.arxml");
		// The logs subfolder does not exist yet, so this test also expects the run to create it.
		File text = new File(tmp.getRoot(), "logs/run.log");
		ArtopCmdRun run = run(arxml("in.arxml", out), "-Patches/PatchDeleteAllUuids", "--debug", "-filenameonly", "-logfile:" + text);
		assertEquals(run.toString(), 0, run.exitCode);
		String log = read(text);
		// -filenameonly makes the log show bare file names instead of full paths.
		assertTrue(log, log.contains("Loading arxml: 'in.arxml'") && log.contains("Saving arxml: 'out.arxml'"));
		assertTrue(log, Pattern.compile("\\[DEBUG\\] +- Argument '-Patches/PatchDeleteAllUuids' +- com\\.welnovik\\.asr\\.artopcmd\\.core\\.args"
				+ "\\.ConfigurationRootBase\\.init\\(ConfigurationRootBase\\.java:\\d+\\)").matcher(log).find());
		// From "Executing the tool" onwards the log file must match the console text exactly.
		assertTrue(log, run.output.contains(log.substring(log.indexOf("[INFO]    Executing the tool"))));

		// With a .xml name the log is expected as XML with a Logfile root element.
		File xml = new File(tmp.getRoot(), "logs/run.xml");
		run = run(arxml("in.arxml", out), "-Patches/PatchDeleteAllUuids", "-logfile:" + xml);
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(read(xml), "Logfile", xpath(xml, "name(/*)"));
		// Without -filenameonly the message holds the canonical path. The XPath literal uses
		// double quotes because the message contains single quotes, and count() gives 1.0, which
		// converts to "1".
		assertEquals(read(xml), "1", xpath(xml, "count(/Logfile/Info[@message='Saving arxmls']/Info[@message=\"Saving arxml: '"
				+ out.getCanonicalPath() + "'\"])"));
		assertEquals(read(xml), "Finished", xpath(xml, "/Logfile/*[last()]/@message"));
	}

	@Test
	public void exitCodes() throws Exception {
		File out = tmp.newFile("out.arxml");
		// 1: an error was logged (an input of an unknown release), the run went on
		ArtopCmdRun run = run("-Arxmls[Arxml[Source=" + DIR + "in.arxml;Destination=" + out + "];Arxml[Source=" + DIR + "unknown.arxml]]");
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Failed to get ArVersion from ARXML"));
		assertTrue(read(out), read(out).contains("AUTOSAR_4-2-2.xsd"));

		// 2: invalid configuration, nothing is saved
		out.delete();
		run = run(arxml("in.arxml", out), "-ArVersion:R99-99");
		assertEquals(run.toString(), 2, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Failed to set AUTOSAR version to 'R99-99'"));
		assertFalse(out.exists());

		// 3: an exception (a path pattern that is no regular expression)
		run = run(arxml("in.arxml", out), "-Patches/PatchDeleteElements/Elements[Element[Type=ANY;Path=/Signals/(]]");
		assertEquals(run.toString(), 3, run.exitCode);
		assertTrue(run.toString(), run.output.contains("!!! EXCEPTION !!!") && run.output.contains("PatternSyntaxException"));
		assertFalse(out.exists());
	}

	private static String arxml(String source, File destination) {
		// One-entry form of the inputs list; the destination File is concatenated as its path
		// text.
		return "-Arxmls/Arxml[Source=" + DIR + source + ";Destination=" + destination + "]";
	}

	private static ArtopCmdRun run(String... args) throws Exception {
		List<String> all = new ArrayList<>();
		// The tool selector always comes first, ahead of the test's own arguments.
		all.add("-Tool:EcuExtractUpdater");
		all.addAll(Arrays.asList(args));
		return ArtopCmdRun.run(new File("."), all.toArray(new String[0]));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static Document parse(File file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}

	private static String xpath(File file, String expression) throws Exception {
		// Each call parses the file again. The expressions use local-name(), so they match
		// regardless of namespace prefixes.
		return (String) XPathFactory.newInstance().newXPath().evaluate(expression, parse(file), XPathConstants.STRING);
	}

	private static List<String> shortNames(File file) throws Exception {
		List<String> names = new ArrayList<>();
		// Scans the raw text rather than the DOM, so every SHORT-NAME is returned in document
		// order, nested ones included.
		Matcher m = Pattern.compile("<SHORT-NAME>([^<]*)</SHORT-NAME>").matcher(read(file));
		while (m.find()) {
			names.add(m.group(1));
		}
		return names;
	}
}
