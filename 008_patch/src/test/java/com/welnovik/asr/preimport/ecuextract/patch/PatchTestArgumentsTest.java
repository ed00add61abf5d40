/*
 * Checks how the updater loads the options of the self-test patch PatchTestArguments, from the
 * command line, from an XML file and in help. The args method builds a full command line, run
 * starts it through ArtopCmdRun, and each test asserts on the exit code and the captured output.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Configuration loading, checked by the hidden self-test patch PatchTestArguments: the program is
 * started in a child JVM (its start ends in System.exit) and its exit code and output are read.
 */
public class PatchTestArgumentsTest {

	/**
	 * Prefix of every option of the patch; tests append the option name and any value.
	 */
	private static final String P = "-Patches/PatchTestArguments/";

	/** the options PatchTestArguments expects, without TestIntegerNoClass */
	private static List<String> args(String... more) {
		List<String> args = new ArrayList<>(Arrays.asList("-Tool:EcuExtractUpdater",
				"-Arxmls/Arxml[Source=src/test/resources/arguments/in.arxml]", P + "TestEnum=testValue",
				P + "PostLoadString=x", P + "PostLoadBoolean", P + "PostLoadPath=x", P + "PostLoadInteger=42",
				P + "PostLoadLong=42", P + "PostLoadDouble=42",
				P + "TestListOfStructure_2[TestStruct[TestTrueBoolean;TestFalseBoolean=false]]",
				P + "TestListInteger[42;TestInteger=42]", P + "TestIntegerCount=2"));
		// Extra options go after the fixed ones, so calling args() with nothing appended leaves
		// TestIntegerNoClass out, which missingMandatoryOption relies on.
		args.addAll(Arrays.asList(more));
		return args;
	}

	@Test
	public void commandLine() throws Exception {
		ArtopCmdRun run = run(args(P + "TestIntegerNoClass=42"));
		assertEquals(run.output, 0, run.exitCode);
		// The option must report Pass, and no Fail line may appear anywhere in the output.
		assertTrue(run.output, run.output.contains("Pass (TestIntegerNoClass)") && !run.output.contains("Fail ("));
	}

	@Test
	public void xmlConfiguration() throws Exception {
		// Only the tool and config.xml are given here, so every option must come from that file.
		ArtopCmdRun run = run(Arrays.asList("-Tool:EcuExtractUpdater", "-ConfigFile:src/test/resources/arguments/config.xml"));
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(run.output, run.output.contains("Pass (TestEnum)"));
	}

	@Test
	public void missingMandatoryOption() throws Exception {
		ArtopCmdRun run = run(args());
		// Only a nonzero code is required here, while malformedValue expects exactly 2.
		assertNotEquals(run.output, 0, run.exitCode);
		assertTrue(run.output, run.output.contains("Mandatory argument is missing: '/Patches/PatchTestArguments/TestIntegerNoClass'"));
	}

	@Test
	public void malformedValue() throws Exception {
		ArtopCmdRun run = run(args(P + "TestIntegerNoClass=4x2"));
		// a value that cannot be read makes the configuration invalid
		assertEquals(run.output, 2, run.exitCode);
		assertTrue(run.output, run.output.contains("Invalid value '4x2' in the argument 'TestIntegerNoClass'"));
	}

	@Test
	public void help() throws Exception {
		ArtopCmdRun run = run(Arrays.asList("-Tool:EcuExtractUpdater", "--help"));
		assertEquals(run.output, 0, run.exitCode);
		// (?s) lets .* cross line breaks, so the topic list may sit anywhere in the help text;
		// Arxmls must come before Patches in it.
		assertTrue(run.output, run.output.matches("(?s).*available sub topics: \\[.*Arxmls.*Patches.*\\].*"));

		run = run(Arrays.asList("-Tool:EcuExtractUpdater", "--help:Patches/PatchTestArguments"));
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(run.output, run.output.contains("Help of 'EcuExtractUpdate/Patches/PatchTestArguments'"));
		// TestListOfStructure_2 must be listed first, directly followed by TestEnum.
		assertTrue(run.output, run.output.matches("(?s).*available sub topics: \\[TestListOfStructure_2, TestEnum, .*\\].*"));
	}

	/** runs the program in the module folder */
	private static ArtopCmdRun run(List<String> args) throws Exception {
		// The paths in the arguments are relative, such as src/test/resources/arguments/in.arxml,
		// and are written from the module folder.
		return ArtopCmdRun.run(new File("."), args.toArray(new String[0]));
	}
}
