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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the OS generator through the studio start for every target, each on an XDM of its own
 * (src/test/resources/targets/<target>.xdm: tasks, ISRs, a software and a hardware counter, alarms, a resource,
 * events, a schedule table, applications), and checks that the files carry the values computed from the XDM
 * and the target's configuration database.
 */
public class OsTargetsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Generates the target's XDM and answers the output folder; the generation must succeed. */
    private File generate(String xdm, String target, String derivative) throws Exception {
        // The folder is named after the XDM, and newFolder fails on an existing name, so each XDM
        // may be generated only once per test.
        File out = tmp.newFolder(xdm);
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int rc = StudioStart.run(new String[] { new File("src/test/resources/targets/" + xdm + ".xdm").getPath(),
                out.getPath(), target, derivative }, new PrintStream(text, true, "UTF-8"));
        String messages = text.toString("UTF-8");
        assertEquals(messages, 0, rc);
        assertTrue(messages, messages.contains("OS-Generation succeeded"));
        return out;
    }

    private static String read(File out, String file) throws Exception {
        return new String(Files.readAllBytes(new File(out, file).toPath()), StandardCharsets.UTF_8);
    }

    /** The checks every target shares: objects of the XDM and the target's own make fragment. */
    private static String checkCommon(File out, String target, String derivative, String timer) throws Exception {
        String header = read(out, "include/Os_config.h");
        // The derivative passed on the command line must show up in the header.
        assertTrue(header, header.contains("#define OS_DERIVATE_" + derivative + " 1"));
        assertTrue(header, header.contains("#define OS_NTASKS                   3"));
        assertTrue(header, header.contains("#define OS_TASK_EXTENDED_TaskWorker   1"));
        assertTrue(header, header.contains("#define OS_EVENT_MASK_EvTick        0x0004u"));
        // the hardware counter runs on the timer of the configuration database, whose interrupt the generator adds
        assertTrue(header, header.contains("#define OS_COUNTER_TIMER_CntHw    " + timer));
        // The timer name comes from the configuration database of each target and is passed in by
        // the test.
        assertTrue(header, header.contains("#define OS_COUNTER_NSPERTICK_CntHw 1000000"));
        assertTrue(header, header.contains("#define OS_HWT_ISR_" + timer + "        OS_ISR_ID_Os_Counter_" + timer));
        assertTrue(header, header.contains("#define OS_HWT_WRAP_" + timer + "       4294967295u"));
        // the schedule table runs through an alarm of its own; its expiry points carry their actions
        assertTrue(header, header.contains("#define OS_ALARM_ACTION_OS_SchedMain   OS_RUN_SCHEDULETABLE"));
        assertTrue(header, header.contains("#define OS_ST_EP_SchedMain_1 100u /* SetEvent(TaskWorker, EvTick); */"));
        assertTrue(header, header.contains("#define OS_APP_TASKS_AppMain        OS_TASK_ID_TaskInit OS_TASK_ID_TaskWorker"));

        String make = read(out, "make/Os_objects.make");
        // The appended "\n" keeps "arm" from matching an "arm64" line.
        assertTrue(make, make.contains("OS_ARCH            := " + target + "\n"));
        assertTrue(make, make.contains("OS_SCHEDULETABLES  := SchedMain\n"));
        assertTrue(make, make.contains("OS_HWTIMERS        := " + timer + "\n"));
        // None of the plain target XDMs configures OsMicrokernel, so this header must be absent.
        assertFalse(new File(out, "include/Mk_gen_config.h").exists());
        return header;
    }

    @Test
    public void arc() throws Exception {
        // The arguments are the XDM name, the target, the derivative and the timer of that
        // derivative's database.
        String header = checkCommon(generate("arc", "arc", "ARCEM6"), "arc", "ARCEM6", "TIMER_0");
        assertTrue(header, header.contains("#define OS_ARC_TRIGGER_IsrRx      OS_ARC_INTV2_TRIGGER_LEVEL"));
        assertTrue(header, header.contains("#define OS_ISR_VECTORNUM_IsrRx    24"));
    }

    @Test
    public void arm() throws Exception {
        String header = checkCommon(generate("arm", "arm", "TMS570LC43"), "arm", "TMS570LC43", "RTI_0");
        // priorities descend on ARM: the database's range, and stacks grown by its overheads
        assertTrue(header, header.contains("#define OS_INT_PRIO_MIN             15"));
        // 0 stands for the descending order named in the comment above.
        assertTrue(header, header.contains("#define OS_INT_PRIO_ASCENDING       0"));
        assertTrue(header, header.contains("#define OS_TASK_STACK_TaskInit      2216"));
        assertTrue(header, header.contains("#define OS_ISR_VECTORNUM_IsrRx    64"));
    }

    @Test
    public void arm64() throws Exception {
        String header = checkCommon(generate("arm64", "arm64", "S32G274"), "arm64", "S32G274", "STM_0");
        assertTrue(header, header.contains("#define OS_ARM64_NUM_CORES_MAX      4"));
        assertTrue(header, header.contains("#define OS_ISR_VECTORNUM_IsrRx    114"));
    }

    @Test
    public void cortexm() throws Exception {
        String header = checkCommon(generate("cortexm", "cortexm", "S32K144"), "cortexm", "S32K144", "LPIT0_0");
        assertTrue(header, header.contains("#define OS_CORTEXM_MPU_TYPE         OS_CORTEXM_MPU_ARM"));
        assertTrue(header, header.contains("#define OS_ISR_VECTORNUM_IsrRx    47"));
    }

    @Test
    public void linux() throws Exception {
        String header = checkCommon(generate("linux", "linux", "LINUX_X86_64"), "linux", "LINUX_X86_64",
                "ITIMER_REAL");
        assertTrue(header, header.contains("#define OS_LINUX_TIMEWARP_FACTOR    1"));
        assertTrue(header, header.contains("#define OS_ISR_VECTORNUM_IsrRx    10"));
    }

    @Test
    public void pa() throws Exception {
        String header = checkCommon(generate("pa", "pa", "MPC5748G"), "pa", "MPC5748G", "PIT_0");
        assertTrue(header, header.contains("#define OS_PA_VECTOR_MODE           OS_PA_INTC_SOFTWARE"));
        assertTrue(header, header.contains("#define OS_PA_INTCTRL_Os_Counter_PIT_0       INTC_PSR226"));
    }

    @Test
    public void rh850() throws Exception {
        String header = checkCommon(generate("rh850", "rh850", "RH850F1KM"), "rh850", "RH850F1KM", "OSTM_0");
        assertTrue(header, header.contains("#define OS_RH850_CORE_TYPE          OS_RH850_CORE_G3"));
        assertTrue(header, header.contains("#define OS_RH850_EIC_IsrRx        EIC34"));
        // channel 34 is served by the second interrupt controller unit
        assertTrue(header, header.contains("#define OS_RH850_INTC_IsrRx       2"));
    }

    @Test
    public void tricore() throws Exception {
        String header = checkCommon(generate("tricore", "tricore", "TC27XT"), "tricore", "TC27XT", "STM0_T0");
        assertTrue(header, header.contains("#define OS_TRICORE_CORE_VERSION     TC161"));
        assertTrue(header, header.contains("#define OS_TRICORE_SRC_IsrRx      SRC_ASCLIN0RX"));
    }

    @Test
    public void windows() throws Exception {
        String header = checkCommon(generate("windows", "windows", "WIN32X86"), "windows", "WIN32X86", "WINTIMER_0");
        assertTrue(header, header.contains("#define OS_WINDOWS_TIMEWARP_FACTOR  1"));
        assertTrue(header, header.contains("#define OS_ISR_VECTORNUM_IsrRx    8"));
    }

    /** A target name the factory does not know runs as NEWARCH: only the common files are written. */
    @Test
    public void unknownTargetRunsAsNewArch() throws Exception {
        // The XDM is the newarch one, but the target name passed is riscv.
        File out = generate("newarch", "riscv", "NEWARCH_SIM");
        String source = read(out, "src/Os_config.c");
        assertTrue(source, source.contains("generated by the OS generator (riscv)"));
        assertTrue(source, source.contains("Os_taskTable[3]"));
        // The source file is written, while the target header is not.
        assertFalse(new File(out, "include/Os_config.h").exists());
    }

    /** With memory protection, more data regions than the derivative's MPU has (TC27XT: 16) are refused. */
    @Test
    public void microkernelWithTooManyDataRegionsIsRefused() throws Exception {
        // Only with OsProtection ON is the region count checked against the derivative's MPU.
        String xdm = read(new File("src/test/resources/targets"), "tricore_mk.xdm")
                .replace("\"OsProtection\" type=\"ENUMERATION\" value=\"OFF\"", "\"OsProtection\" type=\"ENUMERATION\" value=\"ON\"");
        // DOTALL lets .*? span lines. Being non-greedy, it takes only the first MrGlobalData
        // container.
        Matcher region = Pattern.compile("<d:ctr name=\"MrGlobalData\">.*?</d:ctr>\n", Pattern.DOTALL).matcher(xdm);
        assertTrue(region.find());
        StringBuilder regions = new StringBuilder(region.group());
        // Sixteen renamed copies are added beside the original, so the count passes the
        // derivative's 16.
        for (int i = 0; i < 16; i++) {
            regions.append(region.group().replace("MrGlobalData", "MrExtra" + i));
        }
        File xdmFile = tmp.newFile("tricore_regions.xdm");
        // The original container is replaced by itself followed by its copies.
        Files.write(xdmFile.toPath(), xdm.replace(region.group(), regions).getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int rc = StudioStart.run(new String[] { xdmFile.getPath(), tmp.newFolder("regions").getPath(), "tricore", "TC27XT" },
                new PrintStream(text, true, "UTF-8"));
        String messages = text.toString("UTF-8");
        // The refusal ends the run with exit code 1.
        assertEquals(messages, 1, rc);
        // The expected text includes the counts, so adding regions elsewhere in tricore_mk.xdm
        // changes these numbers.
        assertTrue(messages, messages.contains("ERROR OS_1205: At core 0: The number of data regions required by your "
                + "configuration (24: 23 static, 1 dynamic) exceeds the number of memory regions available on this derivative (16)."));
    }

    /**
     * With OsMicrokernel configured, the targets that have the template also write Mk_gen_config.h (linux and windows
     * refuse the microkernel by design, arc has no template).
     */
    @Test
    public void microkernelConfiguration() throws Exception {
        // linux, windows and arc are left out, as described above.
        String[][] targets = { { "pa", "MPC5748G" }, { "arm64", "S32G274" }, { "tricore", "TC27XT" },
                { "arm", "TMS570LC43" }, { "cortexm", "S32K144" }, { "rh850", "RH850F1KM" } };
        for (String[] target : targets) {
            // The "_mk" folder names keep these runs apart from the plain target runs.
            File out = generate(target[0] + "_mk", target[0], target[1]);
            String mk = read(out, "include/Mk_gen_config.h");
            // The trailing space keeps MK_ARCH_ARM from matching MK_ARCH_ARM64.
            assertTrue(mk, mk.contains("#define MK_ARCH_" + target[0].toUpperCase() + " "));
            // the version of the microkernel module the XDM configures beside the Os module (MicroOs_Gen_M2I1R0: 2.1.0)
            assertTrue(mk, mk.contains("#define MK_VERSION                  2.1"));
            assertTrue(mk, mk.contains("#define MK_KERN_STACK_SIZE          1024"));
            assertTrue(mk, mk.contains("#define MK_MR_MrGlobalData            0"));
            assertTrue(mk, mk.contains("#define MK_APP_AppComm              1"));
            String make = read(out, "make/Os_objects.make");
            assertTrue(make, make.contains("OS_MICROKERNEL     := 1"));
        }
    }
}
