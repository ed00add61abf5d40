package com.welnovik.asr.preimport.ecuextract.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The start of the ECU extract updater with its patch plug-in: help on the patches, version information. */
public class EcuExtractUpdaterStartTest {

	/**
	 * Each test gets a fresh temporary folder, so files written by one test never reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The help on Patches lists the visible patches with their long names, not the hidden or deprecated ones. */
	@Test
	public void helpListsTheVisiblePatchesWithLongNames() throws Exception {
		ArtopCmdRun run = ArtopCmdRun.run(tmp.getRoot(), "-Tool:EcuExtractUpdater", "--help:Patches");
		assertEquals(run.toString(), 0, run.exitCode);
		// (?s) lets .* cross line breaks. PatchAddAvailabilityBitfield must open the sub topic
		// list, and PatchDeleteAllUuids must come somewhere after it.
		assertTrue(run.toString(), run.output.matches("(?s).*available sub topics: \\[PatchAddAvailabilityBitfield, .*PatchDeleteAllUuids, .*\\].*"));
		assertTrue(run.toString(), run.output.contains("'PatchDeleteAllUuids' : 'Delete all UUIDs'"));
		// PatchTestCount is still run by name in LoadSaveTest; it only has to be absent from this
		// help list.
		assertFalse(run.toString(), run.output.contains("PatchTestCount") || run.output.contains("PatchCanNmRxPdus"));

		run = ArtopCmdRun.run(tmp.getRoot(), "-Tool:EcuExtractUpdater", "--help:Patches/PatchDeleteAllUuids");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Removes the UUID of every Identifiable in every ARXML file."));
	}

	/** Version information is printed and written into the output unless DisableVersionInfo is given. */
	@Test
	public void versionInformationUnlessDisabled() throws Exception {
		// Made absolute so the source path does not depend on the folder the run is started in.
		String in = new File("src/test/resources/loadsave/split_a.arxml").getAbsolutePath();
		File out = new File(tmp.getRoot(), "out.arxml");
		String arxml = "-Arxmls/Arxml[Source=" + in + ";Destination=" + out + "]";
		ArtopCmdRun run = ArtopCmdRun.run(tmp.getRoot(), "-Tool:EcuExtractUpdater", arxml);
		assertEquals(run.toString(), 0, run.exitCode);
		// The ArtopCmd version line is compared literally and has to follow the ArtopCmd build on
		// the class path.
		assertTrue(run.toString(), run.output.contains("- ArtopCmd: Version 0.0.108 B567464, Date 2022-10-05")
				&& run.output.contains("- EcuExtractUpdateCore: Version "));

		// Same input and destination as the first run; that run's output file is overwritten.
		run = ArtopCmdRun.run(tmp.getRoot(), "-Tool:EcuExtractUpdater", arxml, "-DisableVersionInfo");
		assertEquals(run.toString(), 0, run.exitCode);
		assertFalse(run.toString(), run.output.contains("ArtopCmd: Version"));
	}
}
