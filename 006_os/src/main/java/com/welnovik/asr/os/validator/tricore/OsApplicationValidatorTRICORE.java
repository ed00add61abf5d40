/*
 * Reports TriCore OS applications whose configured CPU mode contradicts their trust setting as
 * unsupported. The check is skipped entirely for microkernel OS models. The architecture hook
 * resolves the application from the container and passes it to the CPU mode check, which relies on
 * the two mode predicates below.
 */
package com.welnovik.asr.os.validator.tricore;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.tricore.elements.ApplicationTRICORE;
import com.welnovik.asr.os.validator.elements.OsApplicationValidator;

public class OsApplicationValidatorTRICORE extends OsApplicationValidator {

    @Override
    protected void validateArchitectureConstraints(final IGBaseObject element) {
        Application osApplication = getOsApplication((IGConfContainer) element);
        // instanceof also filters out a null application, so only TriCore applications reach the
        // check.
        if (osApplication instanceof ApplicationTRICORE) {
            checkCpuMode(element, (ApplicationTRICORE) osApplication);
        }
    }

    private void checkCpuMode(IGBaseObject element, ApplicationTRICORE osAppTricore) {
        if (!m_osModel.isMicroKernel()) {
            // A trusted application with USER or USER1 is rejected, and so is a non-trusted one
            // with SUPERVISOR; trusted with SUPERVISOR and non-trusted with a user mode both pass.
            if (osAppTricore.isTrusted() && isUserCpuMode(osAppTricore)) {
                m_messageRouter.addMessage(m_problemsCollector, element,
                        OsGeneratorStatusMessages.QMOS_UNSUPPORTED("OsAppCpuMode", "USER/USER1 for trusted applications"));
            } else if (!osAppTricore.isTrusted() && isSupervisorCpuMode(osAppTricore)) {
                m_messageRouter.addMessage(m_problemsCollector, element,
                        OsGeneratorStatusMessages.QMOS_UNSUPPORTED("OsAppCpuMode",
                                "SUPERVISOR for non-trusted applications"));
            }
        }
    }

    private boolean isUserCpuMode(ApplicationTRICORE osAppTricore) {
        // USER1 counts as a user mode, so a trusted application set to USER1 is reported just like
        // one set to USER.
        return osAppTricore.getConfCpuMode().equals(ApplicationTRICORE.CpuMode.USER)
                || osAppTricore.getConfCpuMode().equals(ApplicationTRICORE.CpuMode.USER1);
    }

    private boolean isSupervisorCpuMode(ApplicationTRICORE osAppTricore) {
        return osAppTricore.getConfCpuMode().equals(ApplicationTRICORE.CpuMode.SUPERVISOR);
    }

}
