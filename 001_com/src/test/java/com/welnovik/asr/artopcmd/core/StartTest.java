package com.welnovik.asr.artopcmd.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/** The whole start: launcher, plug-in host, application; without -Tool the program names the missing option. */
public class StartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void withoutToolTheStartReportsNoTool() throws Exception {
        ArtopCmdRun run = ArtopCmdRun.run(new File("."));
        assertEquals(run.toString(), 0, run.exitCode);
        assertTrue(run.toString(), run.output.contains("No Tool Found. Please provide '-Tool' as the first argument"));
    }

    /** An XML log file stays well-formed when a message holds an ampersand, here the name of the log's folder. */
    @Test
    public void xmlLogKeepsAmpersandInMessage() throws Exception {
        File log = new File(tmp.newFolder("R&D"), "log.xml");
        ArtopCmdRun run = ArtopCmdRun.run(tmp.getRoot(), "-logfile:" + log);
        assertEquals(run.toString(), 0, run.exitCode);
        Element info = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(log).getElementsByTagName("Info").item(0);
        assertEquals("LogFile: '" + log + "'", info.getAttribute("message"));
    }
}
