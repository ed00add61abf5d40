/*
 * Runs the OS generator end to end through StudioStart, passing an XDM from the test resources, an
 * output folder, target linux and derivative LINUX_X86_64, and captures the printed messages. One
 * test checks the values written into Os_config.h and Os_objects.make. The other checks that an
 * alarm referring to a missing counter ends with exit code 1, error OS_25 and no header.
 */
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the OS generator through the studio start, as the osgen command does, for target linux.
 */
public class OsGeneratorStartTest {

    /**
     * Each test gets a fresh folder that is deleted afterwards, so files left by one test cannot
     * satisfy another test's checks.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The arguments go in the order XDM path, output folder, target, derivative; the captured log
     * is the assertion message, so a wrong exit code prints everything the generator reported.
     */
    private String run(File out, String xdm, int expectedExitCode) throws Exception {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int rc = StudioStart.run(new String[] { new File("src/test/resources/" + xdm).getPath(), out.getPath(),
                "linux", "LINUX_X86_64" }, new PrintStream(text, true, "UTF-8"));
        String messages = text.toString("UTF-8");
        assertEquals(messages, expectedExitCode, rc);
        return messages;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void generatesConfigHeaderAndMakefileFromTheXdm() throws Exception {
        File out = tmp.newFolder("out");
        String messages = run(out, "linux_os.xdm", 0);
        assertTrue(messages, messages.contains("OS-Generation succeeded"));

        // The header checks match whole lines with their exact padding, so changing the spacing in
        // a template breaks them even when the values are right.
        String header = read(new File(out, "include/Os_config.h"));
        // tasks ordered and prioritised by the model: TaskInit (10) above TaskWorker (5)
        assertTrue(header, header.contains("#define OS_NTASKS                   2"));
        assertTrue(header, header.contains("#define OS_TASK_PRIO_TaskInit       10"));
        assertTrue(header, header.contains("#define OS_TASK_RUNPRIO_TaskInit    1"));
        assertTrue(header, header.contains("#define OS_TASK_EXTENDED_TaskWorker   1"));
        // the ISR's signal number comes from the configuration database of linux
        assertTrue(header, header.contains("#define OS_ISR_VECTORNUM_IsrSignal    10"));
        // the resource ceiling is the highest priority of its tasks; the scheduler resource is added
        assertTrue(header, header.contains("#define OS_RES_PRIO_ResShared         10"));
        assertTrue(header, header.contains("RES_SCHEDULER"));
        assertTrue(header, header.contains("#define OS_EVENT_MASK_EvWakeUp        0x0001u"));
        assertTrue(header, header.contains("#define OS_COUNTER_MAX_CntSystem      65535"));
        assertTrue(header, header.contains("#define OS_ALARM_ACTION_AlarmWake   OS_SET_EVENT"));
        assertTrue(header, header.contains("#define OSDEFAULTAPPMODE    0"));

        String make = read(new File(out, "make/Os_objects.make"));
        assertTrue(make, make.contains("OS_TASKS           := TaskWorker TaskInit"));
        assertTrue(make, make.contains("OS_ALARMS          := AlarmCycle AlarmWake"));
        // The derivative is the fourth argument given in run.
        assertTrue(make, make.contains("OS_DERIVATE        := LINUX_X86_64"));
    }

    @Test
    public void reportsAnAlarmWithAnInvalidCounterReference() throws Exception {
        File out = tmp.newFolder("out");
        String messages = run(out, "linux_os_alarm_bad_counter.xdm", 1);
        assertTrue(messages, messages.contains("ERROR OS_25: Alarm AlarmWake: The reference to Counter CntMissing is invalid."));
        // The error stops the generation in setup, before any template is printed, so no header
        // may exist in the output folder.
        assertFalse(new File(out, "include/Os_config.h").exists());
    }
}
