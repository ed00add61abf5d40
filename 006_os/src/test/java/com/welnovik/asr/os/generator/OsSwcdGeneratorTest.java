package com.welnovik.asr.os.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dreisoft.tresos.launcher2.StudioStart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * SWCD generation through the studio start (target linux): with OsOS/OsGenerateSWCD the generator also writes the OS
 * service component description into generated_swcd/, one OsService port per counter.
 */
public class OsSwcdGeneratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File generate(String xdm) throws Exception {
        // newFile and newFolder give fresh names, so generate can be called twice within one test.
        File xdmFile = tmp.newFile();
        Files.write(xdmFile.toPath(), xdm.getBytes(StandardCharsets.UTF_8));
        File out = tmp.newFolder();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int rc = StudioStart.run(new String[] { xdmFile.getPath(), out.getPath(), "linux", "LINUX_X86_64" },
                new PrintStream(text, true, "UTF-8"));
        String messages = text.toString("UTF-8");
        assertEquals(messages, 0, rc);
        assertTrue(messages, messages.contains("OS-Generation succeeded"));
        return out;
    }

    @Test
    public void writesTheServiceComponentWithOnePortPerCounter() throws Exception {
        // the validator base: a software and a hardware counter
        String xdm = new String(Files.readAllBytes(new File("src/test/resources/validation/os_base.xdm").toPath()),
                StandardCharsets.UTF_8);

        // The replace only works if the base XDM spells the attribute exactly this way. Otherwise
        // nothing changes and the SWCD file is missing.
        File out = generate(xdm.replace("\"OsGenerateSWCD\" type=\"BOOLEAN\" value=\"false\"",
                "\"OsGenerateSWCD\" type=\"BOOLEAN\" value=\"true\""));
        assertTrue(new File(out, "include/Os_config.h").isFile());
        String swcd = new String(Files.readAllBytes(new File(out, "generated_swcd/Os_swcd.arxml").toPath()),
                StandardCharsets.UTF_8);
        // The newline and the ten spaces follow the template's indentation.
        assertTrue(swcd, swcd.contains("<SERVICE-SW-COMPONENT-TYPE>\n          <SHORT-NAME>Os</SHORT-NAME>"));
        assertTrue(swcd, swcd.contains("<SHORT-NAME>OsService_CntSystem</SHORT-NAME>"));
        assertTrue(swcd, swcd.contains("<SHORT-NAME>OsService_CntHw</SHORT-NAME>"));
        // parsed as XML, so a file that is not well-formed fails here
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(out, "generated_swcd/Os_swcd.arxml"));
        // There are two ports because the base has two counters, CntSystem and CntHw.
        assertEquals(swcd, 2, doc.getElementsByTagName("P-PORT-PROTOTYPE").getLength());
        // the schema location, from which the ARXML readers take the AUTOSAR release
        assertTrue(swcd, doc.getDocumentElement().getAttribute("xsi:schemaLocation").endsWith(".xsd"));

        // without OsGenerateSWCD only the code generator runs
        out = generate(xdm);
        // The second run writes to a new folder, so a generated_swcd left by the first run cannot
        // be seen here.
        assertTrue(new File(out, "include/Os_config.h").isFile());
        assertFalse(new File(out, "generated_swcd").exists());
    }
}
