/*
 * Checks the OS module's configuration container against the OS model and reports every problem it
 * finds as a message, without returning anything. validateCoreConstraints reads the OsConfig from
 * the shared m_osModel and runs a fixed sequence of checks. Each check finds the offending
 * parameter by name through ModelUtils.getParameterWithName and passes it to m_messageRouter,
 * which records it in m_problemsCollector. Checks do not stop one another, so one configuration
 * can collect many messages. Scalability class, conformance class and schedule are each checked
 * twice: first that the configured value is allowed, then that it agrees with the value calculated
 * from the model.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.CounterList;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.OsOptimize;
import com.welnovik.asr.os.generator.elements.Resource;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Validator for the OS module container; it holds no state of its own and uses the inherited
 * m_osModel, m_messageRouter and m_problemsCollector.
 */
public class OsOSValidator extends OsObjectValidator {

    /**
     * The element is cast to IGConfContainer without a check, so callers must pass the OS module
     * container. When the model has no OsConfig, nothing is checked and no message is produced.
     */
    @Override
    protected void validateCoreConstraints(IGBaseObject element) {
        OsConfig osConfig = m_osModel.getOsConfig();

        /* check all parameters of OS module */
        if (osConfig != null) {
            IGConfContainer osConfigContainer = (IGConfContainer) element;
            checkName(osConfigContainer, osConfig);
            checkOsConfigParameters(osConfigContainer, osConfig);
            checkScalabilityClass(osConfigContainer, osConfig);
            checkConformanceClass(osConfigContainer, osConfig);
            checkSchedule(osConfigContainer, osConfig);
            checkMemoryProtection(osConfigContainer, osConfig);
            checkCoreId(osConfigContainer, osConfig);
            checkNumberOfCores(osConfigContainer, osConfig);
            checkResourceScheduler(osConfigContainer);
            checkCoreConfig(osConfig);
            checkErrorHandling(osConfigContainer, osConfig);
        }
    }

    /**
     * Groups the checks that test single OsConfig values against fixed sets or ranges.
     */
    private void checkOsConfigParameters(IGConfContainer osConfigContainer, OsConfig osConfig) {
        checkOsProtection(osConfigContainer, osConfig);
        checkOsStatus(osConfigContainer, osConfig);
        checkStackOptimization(osConfigContainer, osConfig);
        checkTraceBuffer(osConfigContainer, osConfig);
    }

    /**
     * Calling equals on the returned string means the getter must not return null; any text other
     * than exactly "ON" or "OFF" is reported with the raw value.
     */
    private void checkOsProtection(IGConfContainer osConfigContainer, OsConfig osConfig) {
        String debugMemoryProtection = osConfig.getConfigDebugMemoryProtection();

        if (!debugMemoryProtection.equals("ON") && !debugMemoryProtection.equals("OFF")) {
            IGBaseObject osProtectionParameter = ModelUtils.getParameterWithName(osConfigContainer, "OsProtection");
            m_messageRouter.addMessage(m_problemsCollector, osProtectionParameter,
                OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsProtection", debugMemoryProtection));
        }
    }

    /**
     * Accepts exactly "STANDARD" or "EXTENDED"; the comparison is case-sensitive, so "standard" is
     * reported.
     */
    private void checkOsStatus(IGConfContainer osConfigContainer, OsConfig osConfig) {
        String statusType = osConfig.getConfigStatus();

        if (!statusType.equals("STANDARD") && !statusType.equals("EXTENDED")) {
            IGBaseObject osStatusParameter = ModelUtils.getParameterWithName(osConfigContainer, "OsStatus");
            m_messageRouter.addMessage(m_problemsCollector, osStatusParameter,
                OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsStatus", statusType));
        }
    }

    private void checkStackOptimization(IGConfContainer osConfigContainer, OsConfig osConfig) {
        String stackOptimization = osConfig.getConfigStackOptimization();
        // Three spellings are accepted; anything else, including a differently cased one, is
        // reported with the raw value.
        if (!stackOptimization.equals("NO") && !stackOptimization.equals("GLOBAL")
            && !stackOptimization.equals("WITHIN_APPLICATIONS")) {
            IGBaseObject stackOptimizationParameter =
                ModelUtils.getParameterWithName(osConfigContainer, "OsStackOptimization");
            m_messageRouter.addMessage(m_problemsCollector, stackOptimizationParameter,
                OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsStackOptimization", stackOptimization));
        }
    }

    private void checkTraceBuffer(IGConfContainer osConfigContainer, OsConfig osConfig) {
        int traceBuffer = osConfig.getConfigTraceBuffer();
        // Only values above 0xffff are reported: 65535 passes and 65536 fails. The message carries
        // the allowed range instead of the value.
        if (traceBuffer > 0xffff) {
            IGBaseObject traceBufferParameter =
                ModelUtils.getParameterWithName(osConfigContainer, "OsTracebuffer");
            m_messageRouter.addMessage(m_problemsCollector, traceBufferParameter,
                OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsTracebuffer", "0 <= trace buffer <= 0xffff"));
        }
    }

    /**
     * The validity check runs first, then the configured class is compared with the class
     * calculated from the model.
     */
    private void checkScalabilityClass(IGConfContainer osConfigContainer, OsConfig osConfig) {
        int configScalabilityClass = osConfig.getConfigScalabilityClass();

        checkIfSCValid(osConfigContainer, osConfig, configScalabilityClass);

        checkSCConfiguration(osConfigContainer, osConfig, configScalabilityClass);

    }

    private void checkIfSCValid(IGConfContainer osConfigContainer, OsConfig osConfig, int configScalabilityClass) {
        // Applies only when isScalabilityClassAvailable is true; the allowed values are 1 to 4, so
        // 0 or -1 is reported in that case.
        if (osConfig.isScalabilityClassAvailable() && (configScalabilityClass != 1) && (configScalabilityClass != 2)
            && (configScalabilityClass != 3) && (configScalabilityClass != 4)) {
            IGBaseObject scalabilityClassParameter =
                ModelUtils.getParameterWithName(osConfigContainer, "OsScalabilityClass");
            m_messageRouter.addMessage(m_problemsCollector, scalabilityClassParameter,
                OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsScalabilityClass",
                    String.valueOf(configScalabilityClass)));
        }
    }

    private void checkSCConfiguration(IGConfContainer osConfigContainer, OsConfig osConfig,
        int configScalabilityClass) {
        // The class the model actually needs, which is compared with the configured one below.
        int actualScalabilityClass = osConfig.calcScalabilityClass();

        // -1 means no class was configured, so the calculated class goes on to the status check
        // unchanged.
        if (configScalabilityClass != -1) {
            if (actualScalabilityClass != configScalabilityClass) {
                IGBaseObject scalabilityClassParameter =
                    ModelUtils.getParameterWithName(osConfigContainer, "OsScalabilityClass");

                // A configured class below the needed one is the stronger OS_WRONG_SC, for example
                // configured 2 and calculated 3. A class above the needed one gives
                // OS_UNSUITABLE_SC, for example configured 4 and calculated 2.
                if (actualScalabilityClass > configScalabilityClass) {
                    m_messageRouter.addMessage(m_problemsCollector, scalabilityClassParameter,
                        OsGeneratorStatusMessages.OS_WRONG_SC("OsScalabilityClass",
                            Integer.valueOf(configScalabilityClass), Integer.valueOf(actualScalabilityClass)));
                } else {
                    m_messageRouter.addMessage(m_problemsCollector, scalabilityClassParameter,
                        OsGeneratorStatusMessages.OS_UNSUITABLE_SC("OsScalabilityClass",
                            Integer.valueOf(configScalabilityClass), Integer.valueOf(actualScalabilityClass)));
                    // From here the configured class replaces the calculated one, so the status
                    // check judges what the user asked for. For example, configured 3 and
                    // calculated 1 makes the status check see 3.
                    actualScalabilityClass = configScalabilityClass; // continue
                                                                     // with
                                                                     // wanted
                                                                     // SC
                }
            }
        }

        checkSCForStandardStatus(osConfigContainer, osConfig, actualScalabilityClass);
    }

    /**
     * Only STANDARD status is judged. Class 3 or 4 gives OS_WRONG_STATUS_SC, class 1 or 2 gives
     * OS_UNSUITABLE_STATUS_SC, and a class below 1 produces no message.
     */
    private void checkSCForStandardStatus(IGConfContainer osConfigContainer, OsConfig osConfig,
        int actualScalabilityClass) {

        OsConfig.OsStatus osStatus = osConfig.getStatus();

        if (osStatus == OsConfig.OsStatus.STANDARD) {
            IGBaseObject osStatusParameter = ModelUtils.getParameterWithName(osConfigContainer, "OsStatus");

            if (actualScalabilityClass >= 3) {
                m_messageRouter.addMessage(m_problemsCollector, osStatusParameter,
                    OsGeneratorStatusMessages.OS_WRONG_STATUS_SC("OsStatus", osStatus.toString(),
                        Integer.valueOf(actualScalabilityClass)));
            } else if (actualScalabilityClass >= 1) {
                m_messageRouter.addMessage(m_problemsCollector, osStatusParameter,
                    OsGeneratorStatusMessages.OS_UNSUITABLE_STATUS_SC("OsStatus", osStatus.toString(),
                        Integer.valueOf(actualScalabilityClass)));
            }
        }
    }

    private void checkConformanceClass(IGConfContainer osConfigContainer, OsConfig osConfig) {
        // The parameter is looked up once and shared by both conformance checks.
        IGBaseObject conformanceClassParameter = ModelUtils.getParameterWithName(osConfigContainer, "OsCC");

        checkifCCValid(conformanceClassParameter, osConfig);

        checkCCConfiguration(conformanceClassParameter, osConfig);
    }

    private void checkifCCValid(IGBaseObject conformanceClassParameter, OsConfig osConfig) {
        OsConfig.OsCC configConformanceClass = osConfig.getConfigCC();

        // Applies only when isConformanceClassAvailable is true; only BCC1, BCC2, ECC1 and ECC2
        // pass, so AUTO or any other value is reported. toString below means the configured value
        // must not be null.
        if (osConfig.isConformanceClassAvailable() && (configConformanceClass != OsConfig.OsCC.BCC1)
            && (configConformanceClass != OsConfig.OsCC.BCC2) && (configConformanceClass != OsConfig.OsCC.ECC1)
            && (configConformanceClass != OsConfig.OsCC.ECC2)) {
            m_messageRouter.addMessage(m_problemsCollector, conformanceClassParameter,
                OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsCC", configConformanceClass.toString()));
        }
    }

    private void checkCCConfiguration(IGBaseObject conformanceClassParameter, OsConfig osConfig) {
        OsConfig.OsCC configConformanceClass = osConfig.getConfigCC();
        OsConfig.OsCC actualConformanceClass = osConfig.calcCC();

        // AUTO means the class is derived from the model, so no comparison is made.
        if (configConformanceClass != OsConfig.OsCC.AUTO) {
            // compareTo on enums compares declaration order, but only != 0 is tested, so this is a
            // plain inequality check.
            if (actualConformanceClass.compareTo(configConformanceClass) != 0) {
                // OS_WRONG_CC is raised when BCC1 is configured and any other class is needed, or
                // when BCC2 or ECC1 is configured and the needed class is not BCC1. For example,
                // configured ECC1 with calculated BCC2 is wrong, but configured ECC1 with
                // calculated BCC1 falls to OS_UNSUITABLE_CC, as does any mismatch with another
                // configured class such as ECC2.
                if ((configConformanceClass == OsConfig.OsCC.BCC1)
                    || (((configConformanceClass == OsConfig.OsCC.BCC2)
                        || (configConformanceClass == OsConfig.OsCC.ECC1))
                        && (actualConformanceClass != OsConfig.OsCC.BCC1))) {
                    m_messageRouter.addMessage(m_problemsCollector, conformanceClassParameter,
                        OsGeneratorStatusMessages.OS_WRONG_CC("OsCC", configConformanceClass.toString(),
                            actualConformanceClass.toString()));
                } else {
                    m_messageRouter.addMessage(m_problemsCollector, conformanceClassParameter,
                        OsGeneratorStatusMessages.OS_UNSUITABLE_CC("OsCC", configConformanceClass.toString(),
                            actualConformanceClass.toString()));
                }
            }
        }
    }

    private void checkSchedule(IGConfContainer osConfigContainer, OsConfig osConfig) {
        // Looked up once and used by both schedule checks.
        IGBaseObject osScheduleParameter = ModelUtils.getParameterWithName(osConfigContainer, "OsSchedule");

        checkIfScheduleValid(osScheduleParameter, osConfig);

        checkScheduleConfiguration(osScheduleParameter, osConfig);

    }

    private void checkIfScheduleValid(IGBaseObject osScheduleParameter, OsConfig osConfig) {
        OsConfig.OsSchedule configSchedule = osConfig.getConfigSchedule();

        // Applies only when isScheduleAvailable is true; NON, FULL and MIXED pass, so AUTO is
        // reported in that case.
        if (osConfig.isScheduleAvailable() && (configSchedule != OsConfig.OsSchedule.NON)
            && (configSchedule != OsConfig.OsSchedule.FULL) && (configSchedule != OsConfig.OsSchedule.MIXED)) {
            m_messageRouter.addMessage(m_problemsCollector, osScheduleParameter,
                OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsSchedule", configSchedule.toString()));
        }
    }

    private void checkScheduleConfiguration(IGBaseObject osScheduleParameter, OsConfig osConfig) {
        OsConfig.OsSchedule configSchedule = osConfig.getConfigSchedule();
        OsConfig.OsSchedule actualSchedule = osConfig.calcSchedule();

        // AUTO means the schedule is taken from the model, so there is nothing to compare.
        if (configSchedule != OsConfig.OsSchedule.AUTO) {
            if (actualSchedule.compareTo(configSchedule) != 0) {
                // Only configured NON with a needed FULL or MIXED counts as wrong. Every other
                // mismatch is merely unsuitable: configured NON with calculated FULL gives
                // OS_WRONG_SCHEDULE, while configured FULL with calculated NON gives
                // OS_UNSUITABLE_SCHEDULE.
                if (((actualSchedule != OsConfig.OsSchedule.FULL) && (actualSchedule != OsConfig.OsSchedule.MIXED))
                    || (configSchedule != OsConfig.OsSchedule.NON)) {
                    m_messageRouter.addMessage(m_problemsCollector, osScheduleParameter,
                        OsGeneratorStatusMessages.OS_UNSUITABLE_SCHEDULE("OsSchedule", configSchedule.toString(),
                            actualSchedule.toString()));
                } else {
                    m_messageRouter.addMessage(m_problemsCollector, osScheduleParameter,
                        OsGeneratorStatusMessages.OS_WRONG_SCHEDULE("OsSchedule", configSchedule.toString(),
                            actualSchedule.toString()));
                }
            }
        }
    }

    private void checkMemoryProtection(IGConfContainer osConfigContainer, OsConfig osConfig) {
        // Without memory protection in the architecture properties, both protection checks are
        // skipped.
        if (m_osModel.getArchProperties().hasMemoryProtection()) {
            boolean trapping = osConfig.isTrapping();
            OsConfig.OsDebugProtection debugMemoryProtection = osConfig.getDebugMemoryProtection();
            IGBaseObject osProtectionParameter = ModelUtils.getParameterWithName(osConfigContainer, "OsProtection");

            // Trapping is only accepted together with debug protection ON.
            if (trapping && (debugMemoryProtection != OsConfig.OsDebugProtection.ON)) {
                m_messageRouter.addMessage(m_problemsCollector, osProtectionParameter,
                    OsGeneratorStatusMessages.OS_MEMPROT_OFF());
            }

            // Non-trusted applications together with category 1 interrupts need both trapping and
            // ON. Trapping with OFF therefore yields both this message and the one above.
            if ((m_osModel.getAllApplications().getNumNonTrusted() > 0) && (m_osModel.getAllInterrupts().getNumCat1() > 0)) {
                if (!trapping || (debugMemoryProtection != OsConfig.OsDebugProtection.ON)) {
                    m_messageRouter.addMessage(m_problemsCollector, osProtectionParameter,
                        OsGeneratorStatusMessages.OS_NEED_MEMPROT_CAT1());
                }
            }
        }
    }

    private void checkCoreId(IGConfContainer osConfigContainer, OsConfig osConfig) {

        // Two maps find duplicates in each direction: a logical id used twice, and a physical id
        // used twice.
        Map<Integer, Integer> logtoPhyMap = new HashMap<Integer, Integer>();
        Map<Integer, Integer> phyToLogMap = new HashMap<Integer, Integer>();

        int physicalCoreId;
        int logicalCoreId;
        ArrayList<OsConfig.CoreConfig> listOfCoreConfigs;
        IGConfContainer coreConfigContainer;

        listOfCoreConfigs = osConfig.getAllCoreConfig();

        for (OsConfig.CoreConfig coreConfig : listOfCoreConfigs) {
            physicalCoreId = coreConfig.getPhysicalCoreId();
            logicalCoreId = coreConfig.getLogicalCoreId();

            coreConfigContainer = coreConfig.getConfig();

            // Range errors are reported on the core's own container, but duplicate ids are
            // reported on the OS container.
            checkConfigCoreIdIsValid(osConfig, coreConfigContainer, physicalCoreId, logicalCoreId);
            if (logtoPhyMap.containsKey(logicalCoreId)) {
                m_messageRouter.addMessage(m_problemsCollector, osConfigContainer,
                    OsGeneratorStatusMessages.OS_COREID_NOT_UNIQUE("OsLogicalCoreId", Integer.valueOf(logicalCoreId)));
            }

            if (phyToLogMap.containsKey(physicalCoreId)) {
                m_messageRouter.addMessage(m_problemsCollector, osConfigContainer, OsGeneratorStatusMessages
                    .OS_COREID_NOT_UNIQUE("OsPhysicalCoreId or OsCoreId", Integer.valueOf(physicalCoreId)));
            }
            // Entries are added only after the lookup, so the first use of an id is never
            // reported. Three cores sharing logical id 1 give two messages.
            logtoPhyMap.put(logicalCoreId, physicalCoreId);
            phyToLogMap.put(physicalCoreId, logicalCoreId);
        }

        // With ALCI enabled, logical ids must run without gaps from 0. Fewer core configurations
        // than getNumCPUCores is also reported.
        if (osConfig.isAlciEnabled()) {
            checkAlciConfiguration(osConfigContainer, logtoPhyMap);
            if (listOfCoreConfigs.size() < osConfig.getNumCPUCores()) {
                m_messageRouter.addMessage(m_problemsCollector, osConfigContainer,
                    OsGeneratorStatusMessages.OS_UNUSED_CORES());
            }
        }

    }

    /**
     * The TreeMap sorts logical ids ascending, and the loop expects 0, 1, 2 and so on. At the
     * first mismatch it reports the missing id and stops: keys {0,1,3} report 2, keys {1,2} report
     * 0, and an empty map reports nothing.
     */
    private void checkAlciConfiguration(IGConfContainer osConfigContainer, Map<Integer, Integer> log2PhyIdMap) {
        Integer expectedLogCoreId = 0;
        Map<Integer, Integer> treeMap = new TreeMap<Integer, Integer>(log2PhyIdMap);
        for (Map.Entry<Integer, Integer> entry : treeMap.entrySet()) {
            if (entry.getKey() != expectedLogCoreId) {
                m_messageRouter.addMessage(m_problemsCollector, osConfigContainer,
                    OsGeneratorStatusMessages.OS_ALCI_LOGICALCORECONFIGINDEX_ERROR(expectedLogCoreId));
                break;
            }
            expectedLogCoreId++;
        }
    }

    private void checkConfigCoreIdIsValid(OsConfig osConfig, IGConfContainer coreConfigContainer, int physicalCoreId,
        int logicalCoreId) {

        // Both ids must lie in 0 to max−1; with a maximum of 4, id 4 or −1 is reported. Each id is
        // checked on its own, so both can be reported for one core.
        int maxNumOfCpuCores = osConfig.getNumCPUCoresMax();
        // check if the core id is inside the interval
        if (physicalCoreId < 0 || physicalCoreId >= maxNumOfCpuCores) {
            IGBaseObject coreIdParameter = ModelUtils.getParameterWithName(coreConfigContainer, "OsCoreId");

            m_messageRouter.addMessage(m_problemsCollector, coreIdParameter,
                OsGeneratorStatusMessages.OS_COREID_INVALID("OsCoreId", Integer.valueOf(physicalCoreId),
                    Integer.valueOf(maxNumOfCpuCores)));
        }

        if (logicalCoreId < 0 || logicalCoreId >= maxNumOfCpuCores) {
            IGBaseObject logicalCoreIdParameter =
                ModelUtils.getParameterWithName(coreConfigContainer, "OsLogicalCoreId");

            m_messageRouter.addMessage(m_problemsCollector, logicalCoreIdParameter,
                OsGeneratorStatusMessages.OS_COREID_INVALID("OsLogicalCoreId", Integer.valueOf(logicalCoreId),
                    Integer.valueOf(maxNumOfCpuCores)));
        }

    }

    /**
     * The configured core count must equal the number of used cores exactly. For example,
     * configured 2 with 3 used gives TOO_SMALL, and configured 4 with 3 used gives TOO_BIG.
     */
    private void checkNumberOfCores(IGConfContainer osConfigContainer, OsConfig osConfig) {
        int numberOfCpuCores = osConfig.getNumCPUCores();
        int usedNumberOfCores = m_osModel.getNumUsedCores();

        IGBaseObject numberOfCoresParameter = ModelUtils.getParameterWithName(osConfigContainer, "OsNumberOfCores");

        if (numberOfCpuCores < usedNumberOfCores) {
            m_messageRouter.addMessage(m_problemsCollector, numberOfCoresParameter,
                OsGeneratorStatusMessages.OS_NUM_CORES_TOO_SMALL(Integer.valueOf(numberOfCpuCores),
                    Integer.valueOf(usedNumberOfCores)));
        } else if (numberOfCpuCores > usedNumberOfCores) {
            m_messageRouter.addMessage(m_problemsCollector, numberOfCoresParameter,
                OsGeneratorStatusMessages.OS_NUM_CORES_TOO_BIG(Integer.valueOf(numberOfCpuCores),
                    Integer.valueOf(usedNumberOfCores)));
        }

        // Independent of the comparison above, the count must lie in 1 to getNumCPUCoresMax, so
        // one value can trigger two messages.
        int maxNumOfCpuCores = osConfig.getNumCPUCoresMax();
        if (numberOfCpuCores < 1 || numberOfCpuCores > maxNumOfCpuCores) {

            m_messageRouter.addMessage(m_problemsCollector, numberOfCoresParameter, OsGeneratorStatusMessages
                .OS_NUM_CORES_INVALID(Integer.valueOf(numberOfCpuCores), Integer.valueOf(maxNumOfCpuCores)));
        }

    }
    
    /**
     * A resource named RES_SCHEDULER is reported only when more than one core is in use.
     */
    private void checkResourceScheduler(IGConfContainer osConfigContainer) {
        Resource resourceScheduler = m_osModel.getAllResources().get("RES_SCHEDULER");
        
        if (null != resourceScheduler) {
            if (m_osModel.getNumUsedCores() > 1) {
                m_messageRouter.addMessage(m_problemsCollector, osConfigContainer,
                    OsGeneratorStatusMessages.USER_RES_SCHEDULER_MULTICORE());
            }
        }
    }
    
    
    /**
     * Walks every possible core id from 0 to getNumCPUCoresMax−1 and reads the configuration back
     * through m_osModel. A null result means no configuration exists for that id, and the id is
     * skipped.
     */
    private void checkCoreConfig(OsConfig osConfig) {
        for (int coreId = 0; coreId < osConfig.getNumCPUCoresMax(); coreId++) {
            OsConfig.CoreConfig coreConfig = m_osModel.getOsConfig().getCoreConfig(coreId);

            if (coreConfig != null) {

                IGConfContainer coreConfigContainer = coreConfig.getConfig();
                checkName(coreConfigContainer, coreConfig);

                String executionTimerName = coreConfig.getConfigExecutionTimerName();

                // A conflict with the execution timer matters only when tasks or interrupts use
                // accounting. Each hardware counter whose timer has the same name produces its own
                // message.
                if (executionTimerName != null) {
                    if (m_osModel.getAllTasks().hasAccounting() || m_osModel.getAllInterrupts().hasAccounting()) {
                        CounterList counters = m_osModel.getAllCounters().getHwCounters();
                        for (Counter counter : counters) {
                            checkExecutionTimerInUse(coreConfigContainer, executionTimerName, counter);
                        }
                    }
                }
            }
        }
    }

    private void checkExecutionTimerInUse(IGConfContainer coreConfigContainer, String executionTimer, Counter counter) {
        // Counters without a hardware timer name are skipped before the comparison.
        String hwTimerName = counter.getHwTimerName();
        if (hwTimerName != null && hwTimerName.equals(executionTimer)) {
            // The parameter name is built from the architecture's configuration name, as "Os" +
            // name + "ExecutionTimer".
            IGBaseObject executionTimerParameter = ModelUtils.getParameterWithName(coreConfigContainer,
                "Os" + m_osModel.getArchProperties().getConfArchName() + "ExecutionTimer");
            m_messageRouter.addMessage(m_problemsCollector, executionTimerParameter,
                OsGeneratorStatusMessages.OS_EXECUTION_TIMER_USED(executionTimer, counter.getName()));
        }
    }

    private void checkErrorHandling(IGConfContainer osConfigContainer, OsConfig osConfig) {
        // Both findings apply only under MINIMAL error handling; every other mode skips them.
        if (m_osModel.getOsOptimize().getErrorHandling() == OsOptimize.ErrorHandling.MINIMAL) {
            if (osConfig.hasProtectionHook()) {
                // get(0) requires at least one OsHooks container whenever a protection hook is
                // set; an empty list would throw IndexOutOfBoundsException.
                IGConfContainer hookContainer = osConfigContainer.getContainerByDef("OsHooks").get(0);
                IGBaseObject protectionHookParameter = ModelUtils.getParameterWithName(hookContainer, "OsProtectionHook");
                m_messageRouter.addMessage(m_problemsCollector, protectionHookParameter,
                    OsGeneratorStatusMessages.OS_MINIMAL_ERRORHANDLING());
            }

            // Under MINIMAL error handling, source optimization being off is reported.
            if (!osConfig.hasSourceOptimization()) {
                IGBaseObject sourceOptimizationparameter = ModelUtils.getParameterWithName(osConfigContainer, "OsSourceOptimization");
                m_messageRouter.addMessage(m_problemsCollector, sourceOptimizationparameter,
                    OsGeneratorStatusMessages.OS_SOURCEOPTIMIZATION_DISABLED());
            }
        }
    }

}
