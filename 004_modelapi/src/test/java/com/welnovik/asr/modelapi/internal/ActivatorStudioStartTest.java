package com.welnovik.asr.modelapi.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dreisoft.tresos.launcher2.StudioStart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.eclipse.equinox.launcher.PluginHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The studio start hosts the model API plug-in beside the OS generator: its activator starts and stops cleanly. */
public class ActivatorStudioStartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void studioStartStartsAndStopsTheModelApiPlugin() throws Exception {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // The path is relative to the working folder, so the test must run from its module folder.
        int rc = StudioStart.run(new String[] { new File("../006_os/src/test/resources/linux_os.xdm").getPath(),
                tmp.getRoot().getPath(), "linux", "LINUX_X86_64" }, new PrintStream(text, true, "UTF-8"));
        assertEquals(text.toString("UTF-8"), 0, rc);
        // Once the studio start has returned, the plug-in id is cleared again, which shows the
        // activator was stopped.
        assertNull(Activator.getPluginId());

        // the host's part on its own: the activator is started with the plug-in's context and stopped with the host
        PluginHost.start();
        try {
            assertEquals("com.welnovik.asr.modelapi", Activator.getPluginId());
        } finally {
            PluginHost.stop();
        }
        assertNull(Activator.getPluginId());
    }
}
