package com.welnovik.asr.artopcmd.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The whole start: launcher, plug-in host, application; without -Tool the program names the missing option. */
public class StartTest {

    @Test
    public void withoutToolTheStartReportsNoTool() throws Exception {
        ArtopCmdRun run = ArtopCmdRun.run(new File("."));
        // A missing tool is reported with exit code 0, not as a failure.
        assertEquals(run.toString(), 0, run.exitCode);
        assertTrue(run.toString(), run.output.contains("No Tool Found. Please provide '-Tool' as the first argument"));
    }
}
