package com.welnovik.asr.artopcmd.core;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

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
        // each run has a temporary folder of its own: the program writes its dummy.arxml there
        File tmp = Files.createTempDirectory("artopcmd").toFile();
        try {
            return run(dir, tmp, args);
        } finally {
            try (Stream<Path> files = Files.walk(tmp.toPath())) {
                // Deletes the deepest paths first, so each folder is empty when it is removed.
                // Delete failures are ignored.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /** Runs the program with these arguments in the folder dir and tmp as its temporary folder, which is left as the run left it. */
    public static ArtopCmdRun run(File dir, File tmp, String... args) throws Exception {
        // Under Surefire the test class path comes from its property, otherwise from the JVM's own
        // class path.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.io.tmpdir=" + tmp, "-Djava.security.properties=" + ArtopCmdRun.class.getResource("/org/eclipse/equinox/launcher/unsigned-jars.security"),
                "-cp", classPath, "org.eclipse.equinox.launcher.Main"));
        command.addAll(Arrays.asList(args));
        File log = new File(tmp, "artopcmd.log");
        // Output and errors go to one log file, so the child cannot block on a full pipe and the
        // two stay in order.
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
        // Waits without a time limit.
        int exitCode = process.waitFor();
        return new ArtopCmdRun(exitCode, new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return "exit code " + exitCode + "\n" + output;
    }
}
