/*
 * Validates an OS module configuration by handing the module and selected containers, one at a
 * time, to a single OS validator that reports into one problems reporter built from the framework
 * context. The module is checked first, and if the validator cannot handle it, nothing else is
 * validated. Top-level container lists are then visited by definition name. For the OS,
 * microkernel and IOC nodes, only the first container and its named sub-containers are visited.
 */
package com.welnovik.asr.outputframework.generator;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.validator.LauncherOsConfigValidator;
import com.welnovik.asr.validation.ValidationProblemsReporter;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;

import java.util.List;

/**
 * Launcher for the validator framework API.
 */
public class ValidationLauncher {

    private LauncherOsConfigValidator m_osValidator = new LauncherOsConfigValidator();

    /**
     * Shared by every validation call, so all problems from one run collect in the same reporter.
     */
    private ValidationProblemsReporter m_problemsCollector;

    public ValidationLauncher(CodeGeneratorContext cGenContext) {
        m_problemsCollector = new ValidationProblemsReporter(cGenContext);
    }

    /**
     * Package-private; called from AbstractGenerator.verifySystemModel after the LogManager has
     * been given the framework context.
     */
    void validateOsModel(final IGConfModule moduleConfiguration) {

        if (!m_osValidator.canValidateObject(moduleConfiguration)) {
            return;
        }

        m_osValidator.validateObject(moduleConfiguration, m_problemsCollector);

        // Main module node
        moduleConfiguration.getContainerByDef("OsAppMode").forEach(this::validate);
        // Lists are visited in this fixed order, so reported problems follow it; an empty list
        // does nothing.
        moduleConfiguration.getContainerByDef("OsApplication").forEach(this::validate);
        moduleConfiguration.getContainerByDef("OsTask").forEach(this::validate);
        moduleConfiguration.getContainerByDef("OsIsr").forEach(this::validate);
        moduleConfiguration.getContainerByDef("OsResource").forEach(this::validate);
        moduleConfiguration.getContainerByDef("OsSpinlock").forEach(this::validate);
        moduleConfiguration.getContainerByDef("OsScheduleTable").forEach(this::validate);
        moduleConfiguration.getContainerByDef("OsCounter").forEach(this::validate);
        moduleConfiguration.getContainerByDef("OsEvent").forEach(this::validate);
        moduleConfiguration.getContainerByDef("OsAlarm").forEach(this::validate);

        // OS configuration node
        List<IGConfContainer> osOsContainerList = moduleConfiguration.getContainerByDef("OsOS");
        if (!osOsContainerList.isEmpty()) {
            // Only the first OsOS container is validated, even if the list holds more than one.
            IGConfContainer osOsContainer = osOsContainerList.get(0);
            validate(osOsContainer);
            osOsContainer.getContainerByDef("OsAutosarCustomization").forEach(this::validate);
        }

        // Microkernel configuration node
        List<IGConfContainer> mkContainerList = moduleConfiguration.getContainerByDef("OsMicrokernel");
        if (!mkContainerList.isEmpty()) {
            IGConfContainer mkContainer = mkContainerList.get(0);
            validate(mkContainer);

            IGConfContainer mkMemoryProtectionContainer = mkContainer.getContainerByDef("MkMemoryProtection").get(0);

            List<IGConfContainer> mkMemoryRegionContainerList = mkMemoryProtectionContainer.getContainerByDef("MkMemoryRegion");
            if (!mkMemoryRegionContainerList.isEmpty()) {
                mkMemoryRegionContainerList.forEach(this::validate);
            }
        }

        // IOC configuration node
        List<IGConfContainer> iocContainerList = moduleConfiguration.getContainerByDef("OsIoc");
        if (!iocContainerList.isEmpty()) {
            IGConfContainer iocContainer = iocContainerList.get(0);
            validate(iocContainer);
            iocContainer.getContainerByDef("OsIocCommunication").forEach(this::validate);
        }
    }

    private void validate(IGConfContainer container) {
        // Null entries and containers the validator cannot handle are skipped without any report.
        if (container != null && m_osValidator.canValidateObject(container)) {
            m_osValidator.validateObject(container, m_problemsCollector);
        }
    }

}
