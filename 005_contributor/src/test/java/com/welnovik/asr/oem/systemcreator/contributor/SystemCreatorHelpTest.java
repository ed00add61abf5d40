package com.welnovik.asr.oem.systemcreator.contributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;

import org.junit.Test;

/** The start of the system creator with its converter plug-in: the help lists the converters. */
public class SystemCreatorHelpTest {

	@Test
	public void helpListsTheConverters() throws Exception {
		ArtopCmdRun run = ArtopCmdRun.run(new File("."), "-Tool:SystemCreator", "--help:Conversions");
		assertEquals(run.toString(), 0, run.exitCode);
		// (?s) lets .* cross line breaks. The converters must appear in this order. \b stops the
		// tail of j1939dbc from satisfying the dbc match.
		assertTrue(run.toString(), run.output.matches("(?s).*available sub topics: \\[.*\\bdbc, .*GenericXls, .*j1939dbc, Xls\\].*"));
		// deprecated converters are left out
		assertFalse(run.toString(), run.output.contains("HyundaiDbc"));
	}
}
