/*
 * Runs the OS generator's configuration validators end to end. Each test plants one mistake in a
 * text XDM configuration with literal string replacements, writes the result to a temporary file
 * and runs StudioStart in verify mode, capturing everything it prints. verifyBase does the
 * replacing, writing and running, stores the exit code in a field and returns the printed text.
 * verify and verifyMicrokernel choose the base text, and problems drops the start banner so only
 * validator messages remain. assertReports checks one expected message together with the exit code
 * of the last run, so it must follow the verify call whose result it checks.
 */
package com.welnovik.asr.os.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dreisoft.tresos.launcher2.StudioStart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the validation of the OS generator (verifySystemModel, mode "verify") through the studio start for target
 * linux: the correct configuration validation/os_base.xdm gives no message, and the same configuration with one
 * mistake gives the message of the validator that checks it (one test per validator kind); a target's own validator
 * is run on that target's example.
 */
public class OsValidatorsTest {

    /**
     * Opening of a reference to an object under /Os, up to the quote before the object name;
     * callers append the name and the closing "/>, so REF + "TaskWorker\"/>" matches one list
     * entry of the base file.
     */
    private static final String REF = "<d:ref type=\"REFERENCE\" value=\"ASPath:/Os/";

    /** Where the microkernel part (validation/microkernel.part) goes: at the end of the module configuration. */
    private static final String MODULE_END = "  </d:ctr>\n</datamodel>";

    /** The successor of spinlock SpinA; with the microkernel a successor is not supported. */
    private static final String SPINLOCK_SUCCESSOR =
            "        <d:ref name=\"OsSpinlockSuccessor\" type=\"REFERENCE\" value=\"ASPath:/Os/SpinB\"/>\n";

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the XDM files and
     * output folders of verifyBase never carry over from one test to another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Exit code of the latest StudioStart run, set by verifyBase and read by assertReports or
     * directly by tests; it is 0 until the first run of a test.
     */
    private int exitCode;

    /** The target and derivative that verifyBase validates for. */
    private String target = "linux", derivative = "LINUX_X86_64";

    /** Validates the base configuration with each {from, to} replacement applied; answers the printed messages. */
    private String verifyBase(String base, String... fromTo) throws Exception {
        // The pairs apply in argument order to the already changed text, so a later pair may match
        // text that an earlier pair inserted; fromTo must hold complete from/to pairs.
        String xdm = base;
        for (int i = 0; i < fromTo.length; i += 2) {
            // Asserting that the pattern is present turns a stale pattern into a test failure;
            // without this check replace would leave the text unchanged, and the test would
            // validate the correct base instead of the planted mistake.
            assertTrue("the base configuration contains " + fromTo[i], xdm.contains(fromTo[i]));
            // String.replace changes every occurrence of the pattern, not only the first.
            xdm = xdm.replace(fromTo[i], fromTo[i + 1]);
        }
        // Each call gets a fresh, uniquely named file, so tests that verify twice do not overwrite
        // their earlier input.
        File xdmFile = tmp.newFile();
        Files.write(xdmFile.toPath(), xdm.getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // The arguments are the configuration file, a fresh output folder, the target, the
        // derivative and the mode "verify". The output goes through an autoflushing UTF-8
        // PrintStream into text, and the returned int becomes the exit code that assertReports
        // checks.
        exitCode = StudioStart.run(new String[] { xdmFile.getPath(), tmp.newFolder().getPath(), target, derivative,
                "verify" }, new PrintStream(text, true, "UTF-8"));
        // Decoding with the same UTF-8 charset the PrintStream encoded with keeps non-ASCII
        // characters in messages intact.
        return text.toString("UTF-8");
    }

    /**
     * Every validator test starts from the correct os_base.xdm, so any message can only come from
     * the planted replacements.
     */
    private String verify(String... fromTo) throws Exception {
        return verifyBase(read("os_base.xdm"), fromTo);
    }

    /** The base configuration with the microkernel part. */
    private String verifyMicrokernel(String... fromTo) throws Exception {
        // The spinlock successor line is removed first because a successor is not supported with
        // the microkernel; the microkernel part is then inserted directly before the module's
        // closing tags, so "...</d:ctr>\n</datamodel>" becomes part + MODULE_END. If either text
        // is absent, replace returns the text unchanged without an error.
        String base = read("os_base.xdm").replace(SPINLOCK_SUCCESSOR, "")
                .replace(MODULE_END, read("microkernel.part") + MODULE_END);
        return verifyBase(base, fromTo);
    }

    private static String read(String name) throws Exception {
        // The path is relative to the working directory, so the tests must run with the project
        // folder as the current directory.
        return new String(Files.readAllBytes(new File("src/test/resources/validation/" + name).toPath()),
                StandardCharsets.UTF_8);
    }

    /** The validation messages, without the start message. */
    private static List<String> problems(String messages) {
        List<String> problems = new ArrayList<>();
        // \R matches any line break sequence, so LF and CRLF output give the same list.
        for (String line : messages.split("\\R")) {
            if (!line.isEmpty() && !line.startsWith("INFO OS_35: Executing OsValidator.")) {
                problems.add(line);
            }
        }
        return problems;
    }

    private void assertReports(String messages, String expected, int expectedExitCode) {
        // The whole printed output serves as the assertion message, so a failure shows everything
        // the run printed.
        assertTrue(messages, messages.contains(expected));
        // The expected exit code is given by each test rather than derived from the message's
        // severity.
        assertEquals(messages, expectedExitCode, exitCode);
    }

    @Test
    public void correctConfigurationGivesNoMessage() throws Exception {
        String messages = verify();
        // The start message proves that the validator ran; without this check, an empty problem
        // list could come from a run that validated nothing.
        assertTrue(messages, messages.contains("INFO OS_35: Executing OsValidator."));
        assertEquals(messages, new ArrayList<String>(), problems(messages));
        assertEquals(messages, 0, exitCode);

        // The microkernel variant of the base must also pass without messages, so the microkernel
        // tests below see only their own mistake.
        messages = verifyMicrokernel();
        assertEquals(messages, new ArrayList<String>(), problems(messages));
        assertEquals(messages, 0, exitCode);
    }

    @Test
    public void appModeValidatorReportsAnInvalidName() throws Exception {
        // Adds an AppMode next to OSDEFAULTAPPMODE whose name contains a hyphen, a character a C
        // identifier cannot hold.
        String messages = verify("<d:ctr name=\"OSDEFAULTAPPMODE\"/>",
                "<d:ctr name=\"OSDEFAULTAPPMODE\"/><d:ctr name=\"Mode-B\"/>");
        assertReports(messages, "ERROR OS_21: The name of AppMode Mode-B is not a valid C identifier.", 1);
    }

    @Test
    public void applicationValidatorReportsADuplicateReference() throws Exception {
        // Appends a reference to TaskInit at the end of the list that closes after TaskWorker; the
        // expected message shows that AppMain then refers to TaskInit twice.
        String messages = verify(REF + "TaskWorker\"/>\n        </d:lst>",
                REF + "TaskWorker\"/>" + REF + "TaskInit\"/>\n        </d:lst>");
        assertReports(messages, "WARNING OS_31: Application AppMain contains a duplicate reference to the OsTask TaskInit.", 0);
    }

    @Test
    public void applicationListValidatorReportsAnObjectWithoutApplication() throws Exception {
        // Removes the IsrSignal reference that directly follows the opening of OsAppIsrRef,
        // leaving that ISR without an application.
        String messages = verify("<d:lst name=\"OsAppIsrRef\">\n          " + REF + "IsrSignal\"/>",
                "<d:lst name=\"OsAppIsrRef\">");
        assertReports(messages, "ERROR OS_606: The following elements do not belong to an application: Isr IsrSignal;", 1);
    }

    @Test
    public void taskValidatorReportsAnExtendedTaskWithSeveralActivations() throws Exception {
        // Raises OsTaskActivation from 1 to 2 on the task whose activation is directly followed by
        // priority 5; the message names TaskWorker as that extended task.
        String messages = verify("\"OsTaskActivation\" type=\"INTEGER\" value=\"1\"/>\n        "
                + "<d:var name=\"OsTaskPriority\" type=\"INTEGER\" value=\"5\"/>",
                "\"OsTaskActivation\" type=\"INTEGER\" value=\"2\"/><d:var name=\"OsTaskPriority\" type=\"INTEGER\" value=\"5\"/>");
        assertReports(messages, "ERROR OS_233: Extended task TaskWorker specifies more than one activation.", 1);
    }

    @Test
    public void isrValidatorReportsAnInvalidCategory() throws Exception {
        String messages = verify("value=\"CATEGORY_2\"", "value=\"CATEGORY_3\"");
        assertReports(messages,
                "ERROR OS_262: Interrupt IsrSignal: Invalid category CATEGORY_3. Only category 1 and 2 interrupts are allowed.", 1);
    }

    @Test
    public void resourceValidatorReportsAnUnusedResource() throws Exception {
        // Inserts a new resource ResUnused at the start of the OsResource list; nothing refers to
        // it, so it is configured but unused.
        String messages = verify("<d:lst name=\"OsResource\">", "<d:lst name=\"OsResource\"><d:ctr name=\"ResUnused\">"
                + "<d:var name=\"OsResourceProperty\" type=\"ENUMERATION\" value=\"STANDARD\"/></d:ctr>");
        assertReports(messages, "WARNING OS_307: Resource ResUnused is configured, but not used.", 1);
    }

    @Test
    public void spinlockValidatorReportsASuccessorCycle() throws Exception {
        // Gives the spinlock whose last parameter is LOCK_ALL_INTERRUPTS the successor SpinA;
        // together with the base's successor SpinB of SpinA, this closes a two-step cycle.
        String messages = verify("value=\"LOCK_ALL_INTERRUPTS\"/>", "value=\"LOCK_ALL_INTERRUPTS\"/>"
                + "<d:ref name=\"OsSpinlockSuccessor\" type=\"REFERENCE\" value=\"ASPath:/Os/SpinA\"/>");
        assertReports(messages, "ERROR OS_1400: Invalid spinlock self-reference. Spinlock SpinA is successor of Spinlock "
                + "SpinB, which itself is successor of Spinlock SpinA.", 1);
    }

    @Test
    public void scheduleTableValidatorReportsAnOffsetBeyondTheDuration() throws Exception {
        // Offset 50 becomes 150, which the message reports as lying past the schedule table's
        // duration.
        String messages = verify("\"OsScheduleTblExpPointOffset\" type=\"INTEGER\" value=\"50\"",
                "\"OsScheduleTblExpPointOffset\" type=\"INTEGER\" value=\"150\"");
        assertReports(messages,
                "ERROR OS_704: Schedule table SchedMain: expiry point ExpTick at offset 150 exceeds the schedule table duration.", 1);
    }

    @Test
    public void counterValidatorReportsAResolutionBelowOneNanosecond() throws Exception {
        // 0.0000000005 s per tick is 0.5 ns, below the 1 ns limit; the warning leaves the exit
        // code at 0.
        String messages = verify("<d:ctr name=\"CntSystem\">",
                "<d:ctr name=\"CntSystem\"><d:var name=\"OsSecondsPerTick\" type=\"FLOAT\" value=\"0.0000000005\"/>");
        assertReports(messages, "WARNING OS_813: Counter CntSystem: OsSecondsPerTick has a resolution below 1ns.", 0);
    }

    /**
     * The base has a hardware counter on the timer of the linux configuration database (ITIMER_REAL), which can serve
     * as system counter; without a hardware counter there is none.
     */
    @Test
    public void counterListValidatorReportsNoSystemCounter() throws Exception {
        // The first run proves the base gives no OS_804, so the warning of the second run comes
        // only from turning the hardware counter into a software one.
        String messages = verify();
        assertFalse(messages, messages.contains("OS_804"));
        messages = verify("\"OsCounterType\" type=\"ENUMERATION\" value=\"HARDWARE\"",
                "\"OsCounterType\" type=\"ENUMERATION\" value=\"SOFTWARE\"");
        assertReports(messages, "WARNING OS_804: No hardware counter available that could be used as system counter.", 0);
    }

    @Test
    public void eventValidatorReportsOverlappingMasks() throws Exception {
        // Mask 2 becomes 3, which keeps bit 1 and adds bit 0; the message shows that this mask now
        // shares a bit with the other event's mask.
        String messages = verify("\"OsEventMask\" type=\"INTEGER\" value=\"2\"", "\"OsEventMask\" type=\"INTEGER\" value=\"3\"");
        assertReports(messages, "ERROR OS_500: Event EvWakeUp and event EvTick use an overlapping event mask.", 1);
    }

    /** A task's reference to an event that is not configured is reported by the task validator; validation goes on. */
    @Test
    public void eventValidatorGoesOnPastAnUnknownEventOfATask() throws Exception {
        // The expected list holds exactly one line, so apart from the OS_25 message the run must
        // print nothing; an extra failure of the event validator on the unknown name would break
        // the equality.
        String messages = verify(REF + "EvTick\"/>\n        </d:lst>", REF + "EvTick\"/>" + REF + "EvMissing\"/>\n        </d:lst>");
        List<String> expected = new ArrayList<>();
        expected.add("ERROR OS_25: Task TaskWorker: The reference to Event EvMissing is invalid.");
        assertEquals(messages, expected, problems(messages));
        assertEquals(messages, 1, exitCode);
    }

    @Test
    public void alarmValidatorReportsACycleAboveTheCounterMaximum() throws Exception {
        // Cycle time 100 becomes 70000, which the message reports as above the counter's maximum
        // allowed value.
        String messages = verify("\"OsAlarmCycleTime\" type=\"INTEGER\" value=\"100\"",
                "\"OsAlarmCycleTime\" type=\"INTEGER\" value=\"70000\"");
        assertReports(messages,
                "ERROR OS_401: Parameter OsAlarmCycleTime of Alarm AlarmCycle exceeds MaxAllowedValue of counter CntSystem.", 1);
    }

    /** Two alarms that increment each other's counter. */
    @Test
    public void alarmListValidatorReportsAnIndirectIncrementCycle() throws Exception {
        // Adds the software counter CntSecond, then AlarmPing, which runs on CntSystem and
        // increments CntSecond, and AlarmPong, which runs on CntSecond and increments CntSystem.
        // Each alarm thus drives the other's counter, forming a chain. The last two pairs add
        // CntSecond and both alarms to the reference lists that end with CntSystem and contain
        // AlarmWake.
        String messages = verify(
                "<d:lst name=\"OsCounter\">", "<d:lst name=\"OsCounter\"><d:ctr name=\"CntSecond\">"
                        + "<d:var name=\"OsCounterType\" type=\"ENUMERATION\" value=\"SOFTWARE\"/>"
                        + "<d:var name=\"OsCounterMaxAllowedValue\" type=\"INTEGER\" value=\"255\"/>"
                        + "<d:var name=\"OsCounterMinCycle\" type=\"INTEGER\" value=\"1\"/>"
                        + "<d:var name=\"OsCounterTicksPerBase\" type=\"INTEGER\" value=\"1\"/></d:ctr>",
                "<d:lst name=\"OsAlarm\">", "<d:lst name=\"OsAlarm\">" + incrementingAlarm("AlarmPing", "CntSystem", "CntSecond")
                        + incrementingAlarm("AlarmPong", "CntSecond", "CntSystem"),
                REF + "CntSystem\"/>\n        </d:lst>", REF + "CntSystem\"/>" + REF + "CntSecond\"/></d:lst>",
                REF + "AlarmWake\"/>", REF + "AlarmWake\"/>" + REF + "AlarmPing\"/>" + REF + "AlarmPong\"/>");
        assertReports(messages,
                "ERROR OS_410: Alarm AlarmPing increments its own counter CntSecond indirectly through an alarm chain.", 1);
    }

    /**
     * Builds an alarm container whose counter reference is counter and whose action is
     * OsAlarmIncrementCounter on incrementedCounter, both written as ASPath references under /Os.
     */
    private static String incrementingAlarm(String name, String counter, String incrementedCounter) {
        return "<d:ctr name=\"" + name + "\"><d:ref name=\"OsAlarmCounterRef\" type=\"REFERENCE\" value=\"ASPath:/Os/"
                + counter + "\"/><d:chc name=\"OsAlarmAction\" type=\"IDENTIFIABLE\" value=\"OsAlarmIncrementCounter\">"
                + "<d:ctr name=\"OsAlarmIncrementCounter\"><d:ref name=\"OsAlarmIncrementCounterRef\" type=\"REFERENCE\" "
                + "value=\"ASPath:/Os/" + incrementedCounter + "\"/></d:ctr></d:chc></d:ctr>";
    }

    /** The linux validator of OsOS checks the time warp factor. */
    @Test
    public void osValidatorReportsAnInvalidTimeWarpFactor() throws Exception {
        // The base sets a warp factor of 1; 0 is reported as invalid.
        String messages = verify("\"OsLinuxTimeWarpFactor\" type=\"INTEGER\" value=\"1\"",
                "\"OsLinuxTimeWarpFactor\" type=\"INTEGER\" value=\"0\"");
        assertReports(messages, "ERROR OS_23: Parameter OsLinuxTimeWarpFactor has the invalid value 0.", 1);
    }

    @Test
    public void autosarCustomizationValidatorReportsAnInvalidUserTaskReturn() throws Exception {
        String messages = verify("value=\"KILL_TASK\"", "value=\"RETURN\"");
        assertReports(messages, "ERROR OS_23: Parameter OsUserTaskReturn has the invalid value RETURN.", 1);
    }

    @Test
    public void microkernelValidatorReportsAnInvalidStackSize() throws Exception {
        // Kernel stack size 1024 becomes 0 in the base that verifyMicrokernel prepares.
        String messages = verifyMicrokernel("\"MkKernStack\" type=\"INTEGER\" value=\"1024\"",
                "\"MkKernStack\" type=\"INTEGER\" value=\"0\"");
        assertReports(messages, "ERROR OS_1200: Parameter MkKernStack specifies an invalid stack size.", 1);
    }

    /** The arm microkernel example with an empty reset vector: the arm microkernel validator checks it. */
    @Test
    public void armMicrokernelValidatorReportsAnEmptyResetVector() throws Exception {
        // Changing target and derivative before verifyBase makes StudioStart validate for arm, so
        // the arm microkernel validator runs; JUnit creates a new instance for each test, so other
        // tests keep linux.
        target = "arm";
        derivative = "TMS570LC43";
        // The arm example lies outside the validation folder, so it is read here directly rather
        // than through read; an exception handling list with an empty MkResetVector is inserted
        // directly before MkARMMemoryRegions.
        String messages = verifyBase(new String(Files.readAllBytes(new File("src/test/resources/targets/arm_mk.xdm").toPath()),
                StandardCharsets.UTF_8), "<d:lst name=\"MkARMMemoryRegions\">", "<d:lst name=\"MkExceptionHandling\">"
                + "<d:ctr name=\"MkExceptionHandling\"><d:var name=\"MkResetVector\" type=\"FUNCTION-NAME\" value=\"\"/>"
                + "</d:ctr></d:lst><d:lst name=\"MkARMMemoryRegions\">");
        assertReports(messages, "ERROR OS_1201: Parameter MkResetVector specifies an invalid function name: .", 1);
    }

    @Test
    public void memoryRegionValidatorReportsInvalidFlags() throws Exception {
        // Every value="READ" of the microkernel base becomes EXECUTE_ALL, which the validator
        // rejects as a flags value.
        String messages = verifyMicrokernel("value=\"READ\"", "value=\"EXECUTE_ALL\"");
        assertReports(messages, "ERROR OS_23: Parameter MkMemoryRegionFlags has the invalid value EXECUTE_ALL.", 1);
    }

    @Test
    public void iocValidatorReportsAnEmptyIncludeHeaderName() throws Exception {
        // Adds an include header with an empty name; the message writes the empty value as
        // <empty>.
        String messages = verify("<d:ctr name=\"OsIoc\">", "<d:ctr name=\"OsIoc\"><d:lst name=\"OsIocDataTypeIncludeHeader\">"
                + "<d:ctr name=\"SpeedHeader\"><d:var name=\"IncludeHeaderName\" type=\"STRING\" value=\"\"/></d:ctr></d:lst>");
        assertReports(messages, "ERROR OS_23: Parameter IncludeHeaderName has the invalid value <empty>.", 1);
    }

    @Test
    public void iocCommunicationValidatorReportsAnInvalidDataTypeName() throws Exception {
        // Every uint16 value becomes 2bad, a data type name that starts with a digit.
        String messages = verify("value=\"uint16\"", "value=\"2bad\"");
        assertReports(messages,
                "ERROR OS_1103: IocCommunication IocSpeed, datatype container Speed: datatype name 2bad is invalid.", 1);
    }
}
