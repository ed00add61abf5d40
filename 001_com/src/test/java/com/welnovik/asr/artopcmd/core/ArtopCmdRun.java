package com.welnovik.asr.artopcmd.core;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs ArtopCmd as its start command does (Equinox stand-in launcher over the plug-ins on the test's class path), in
 * a child JVM because Main.start ends in System.exit; answers the exit code and everything printed.
 */
public final class ArtopCmdRun {

    public final int exitCode;
    public final String output;

    private ArtopCmdRun(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }

    /** Runs the program with these arguments in the folder dir. */
    public static ArtopCmdRun run(File dir, String... args) throws Exception {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.security.properties=" + ArtopCmdRun.class.getResource("/org/eclipse/equinox/launcher/unsigned-jars.security"),
                "-cp", classPath, "org.eclipse.equinox.launcher.Main"));
        command.addAll(Arrays.asList(args));
        File log = File.createTempFile("artopcmd", ".log");
        try {
            Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
            int exitCode = process.waitFor();
            return new ArtopCmdRun(exitCode, new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        } finally {
            log.delete();
        }
    }

    @Override
    public String toString() {
        return "exit code " + exitCode + "\n" + output;
    }
}
