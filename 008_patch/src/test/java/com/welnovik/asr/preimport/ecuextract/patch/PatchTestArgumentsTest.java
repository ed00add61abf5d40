package com.welnovik.asr.preimport.ecuextract.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.equinox.launcher.PluginHost;
import org.junit.Test;

/**
 * Configuration loading, checked by the hidden self-test patch PatchTestArguments: the program is
 * started in a child JVM (its start ends in System.exit) and its exit code and output are read.
 */
public class PatchTestArgumentsTest {

	private static final String P = "-Patches/PatchTestArguments/";

	/** the options PatchTestArguments expects, without TestIntegerNoClass */
	private static List<String> args(String... more) {
		List<String> args = new ArrayList<>(Arrays.asList("-Tool:EcuExtractUpdater",
				"-Arxmls/Arxml[Source=src/test/resources/arguments/in.arxml]", P + "TestEnum=testValue",
				P + "PostLoadString=x", P + "PostLoadBoolean", P + "PostLoadPath=x", P + "PostLoadInteger=42",
				P + "PostLoadLong=42", P + "PostLoadDouble=42",
				P + "TestListOfStructure_2[TestStruct[TestTrueBoolean;TestFalseBoolean=false]]",
				P + "TestListInteger[42;TestInteger=42]", P + "TestIntegerCount=2"));
		args.addAll(Arrays.asList(more));
		return args;
	}

	@Test
	public void commandLine() throws Exception {
		Run run = run(args(P + "TestIntegerNoClass=42"));
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(run.output, run.output.contains("Pass (TestIntegerNoClass)") && !run.output.contains("Fail ("));
	}

	@Test
	public void xmlConfiguration() throws Exception {
		Run run = run(Arrays.asList("-Tool:EcuExtractUpdater", "-ConfigFile:src/test/resources/arguments/config.xml"));
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(run.output, run.output.contains("Pass (TestEnum)"));
	}

	@Test
	public void missingMandatoryOption() throws Exception {
		Run run = run(args());
		assertNotEquals(run.output, 0, run.exitCode);
		assertTrue(run.output, run.output.contains("Mandatory argument is missing: '/Patches/PatchTestArguments/TestIntegerNoClass'"));
	}

	@Test
	public void malformedValue() throws Exception {
		Run run = run(args(P + "TestIntegerNoClass=4x2"));
		assertNotEquals(run.output, 0, run.exitCode);
		assertTrue(run.output, run.output.contains("Invalid value '4x2' in the argument 'TestIntegerNoClass'"));
	}

	@Test
	public void help() throws Exception {
		Run run = run(Arrays.asList("-Tool:EcuExtractUpdater", "--help"));
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(run.output, run.output.matches("(?s).*available sub topics: \\[.*Arxmls.*Patches.*\\].*"));

		run = run(Arrays.asList("-Tool:EcuExtractUpdater", "--help:Patches/PatchTestArguments"));
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(run.output, run.output.contains("Help of 'EcuExtractUpdate/Patches/PatchTestArguments'"));
		assertTrue(run.output, run.output.matches("(?s).*available sub topics: \\[TestListOfStructure_2, TestEnum, .*\\].*"));
	}

	private static class Run {
		int exitCode;
		String output;
	}

	/** runs the program in a child JVM with the test's class path, in the module folder */
	private static Run run(List<String> args) throws Exception {
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		List<String> command = new ArrayList<>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath, Start.class.getName()));
		command.addAll(args);
		File log = File.createTempFile("artopcmd", ".log");
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
		Run run = new Run();
		run.exitCode = process.waitFor();
		run.output = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		log.delete();
		return run;
	}

	/**
	 * The program's start as the launcher does it: plug-ins registered and started, then the
	 * application registered under org.eclipse.core.runtime.applications run with the arguments.
	 */
	public static class Start {
		public static void main(String[] args) throws Exception {
			PluginHost.start();
			for (IConfigurationElement application : Platform.getExtensionRegistry()
					.getConfigurationElementsFor("org.eclipse.core.runtime.applications")) {
				IApplication main = (IApplication) application.getChildren("run")[0].createExecutableExtension("class");
				IApplicationContext context = (IApplicationContext) Proxy.newProxyInstance(
						Start.class.getClassLoader(), new Class<?>[] { IApplicationContext.class },
						(proxy, method, methodArgs) -> method.getName().equals("getArguments")
								? Collections.singletonMap(IApplicationContext.APPLICATION_ARGS, args) : null);
				main.start(context);
			}
			System.exit(3);
		}
	}
}
