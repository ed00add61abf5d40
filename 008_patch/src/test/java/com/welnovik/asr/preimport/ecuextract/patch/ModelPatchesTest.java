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

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File out;

	private ArtopCmdRun run;

	/** runs the tool on model/<input> with the given patch options, writes out.arxml */
	private String patch(String input, String... options) throws Exception {
		out = new File(tmp.getRoot(), "out.arxml");
		List<String> args = new ArrayList<>(Arrays.asList("-Tool:EcuExtractUpdater",
				"-Arxmls/Arxml[Source=src/test/resources/model/" + input + ";Destination=" + out + "]"));
		args.addAll(Arrays.asList(options));
		run = ArtopCmdRun.run(new File("."), args.toArray(new String[0]));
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
		assertTrue(arxml, arxml.contains("<SD GID=\"AppliedPatch\">PatchDeleteAdminData; Patches: 2; Errors: 0</SD>"));
	}

	@Test
	public void deleteAllUuids() throws Exception {
		String arxml = patch("documentation.arxml", "-Patches/PatchDeleteAllUuids");
		assertOk();
		assertFalse(arxml, arxml.contains("UUID="));
		assertTrue(arxml, arxml.contains("PatchDeleteAllUuids; Patches: 3;"));
	}

	@Test
	public void deleteDescription() throws Exception {
		String arxml = patch("documentation.arxml", "-Patches/PatchDeleteDescription");
		assertOk();
		assertFalse(arxml, arxml.contains("<DESC>"));
		assertTrue(arxml, arxml.contains("<LONG-NAME") && arxml.contains("PatchDeleteDescription; Patches: 2;"));
	}

	@Test
	public void deleteLongNames() throws Exception {
		String arxml = patch("documentation.arxml", "-Patches/PatchDeleteLongNames");
		assertOk();
		assertFalse(arxml, arxml.contains("<LONG-NAME>"));
		assertTrue(arxml, arxml.contains("First signal") && arxml.contains("PatchDeleteLongNames; Patches: 2;"));
	}

	@Test
	public void deleteElements() throws Exception {
		String arxml = patch("elements.arxml",
				"-Patches/PatchDeleteElements/Elements[Element[Type=SYSTEM-SIGNAL;Path=/Signals/Sig.*];Element[Type=ANY;Path=/Types/TUn.*]]");
		assertOk();
		assertFalse(arxml, arxml.contains(">SigA<") || arxml.contains(">SigB<") || arxml.contains(">TUnused<"));
		assertTrue(arxml, arxml.contains(">Keep<") && arxml.contains(">TUsed<"));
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
		assertEquals(arxml, 2, count(arxml, "<SENDER-RECEIVER-TO-SIGNAL-MAPPING>"));
		assertEquals(arxml, 2, count(arxml, "<DATA-ELEMENT>"));

		// with deletion turned off the empty mappings stay and are reported
		arxml = patch("mappings.arxml", "-Patches/PatchDeleteInvalidElements/Default=false");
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

	private static int count(String s, String part) {
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
