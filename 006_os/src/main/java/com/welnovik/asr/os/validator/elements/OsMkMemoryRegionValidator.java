package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;

/**
 * Checks the validity of message required for all memory region elements, which are:
 * <ul>
 * <li>MkMemoryRegion</li>
 * </ul>
 * 
 */
public class OsMkMemoryRegionValidator extends OsObjectValidator {

    /** {@inheritDoc} */
    @Override
    protected void validateCoreConstraints(final IGBaseObject element) {

        MkMemoryRegion mkMemoryRegion = getMkMemoryRegion(element);

        if (mkMemoryRegion != null) {

            IGConfContainer mkMemoryRegionContainer = ((IGConfContainer) element);

            checkName(mkMemoryRegionContainer, mkMemoryRegion);
            checkUserFlagsConfig(mkMemoryRegion, mkMemoryRegionContainer);
            checkMkUnsupportedExecuteOnlyFlag(mkMemoryRegion, mkMemoryRegionContainer);
            checkMkInitPerCoreButNotInit(mkMemoryRegion, mkMemoryRegionContainer);
        }

    }

    /**
     * Check if the user flags are OK.
     * 
     * @param mkMemoryRegion
     *            the memory region
     * @param mkMemoryRegionContainer
     *            memory region container
     */
    private void checkUserFlagsConfig(final MkMemoryRegion mkMemoryRegion,
            final IGConfContainer mkMemoryRegionContainer) {

        // Null user flags mean the configured flag text could not be mapped; the message quotes
        // that raw flag value and attaches to the region container.
        if (mkMemoryRegion.getConfigUserFlags() == null) {
            m_messageRouter.addMessage(m_problemsCollector, mkMemoryRegionContainer,
                    OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("MkMemoryRegionFlags",
                            mkMemoryRegion.getConfigMemoryRegionFlag()));
        }
    }

    /**
     * Check if the user has configured execute only without it being supported.
     * 
     * @param mkMemoryRegion
     *            the memory region
     * @param mkMemoryRegionContainer
     *            memory region container
     */
    private void checkMkUnsupportedExecuteOnlyFlag(final MkMemoryRegion mkMemoryRegion,
            final IGConfContainer mkMemoryRegionContainer) {

        // The flag is compared case-sensitively, so only the exact text EXECUTE triggers the
        // architecture check.
        if (mkMemoryRegion.getConfigMemoryRegionFlag() != null
                && mkMemoryRegion.getConfigMemoryRegionFlag().equals("EXECUTE")) {

            // A null permission string means the architecture offers no execute-only mapping,
            // which is what gets reported.
            String flags = m_osModel.getArchProperties().getExecuteOnlyRegionPermissions();

            // check if architecture supports execute only flag
            if (flags == null) {
                IGBaseObject mkMemoryRegionFlagsParameter = ModelUtils.getParameterWithName(mkMemoryRegionContainer,
                        "MkMemoryRegionFlags");
                m_messageRouter.addMessage(m_problemsCollector, mkMemoryRegionFlagsParameter,
                        OsGeneratorStatusMessages.MK_UNSUPPORTED_EXECUTE_ONLY(mkMemoryRegion.getName()));
            }
        }
    }

    /**
     * Check if a memory region is per core initializable without being initialized.
     * 
     * @param mkMemoryRegion
     *            the memory region
     * @param mkMemoryRegionContainer
     *            memory region container
     */
    private void checkMkInitPerCoreButNotInit(final MkMemoryRegion mkMemoryRegion,
            final IGConfContainer mkMemoryRegionContainer) {

        // Per-core initialization requires the region to be initialized at all; the error is
        // placed on the initialize parameter.
        if (mkMemoryRegion.isInitializePerCore() && !mkMemoryRegion.isInit()) {
            // display error
            IGBaseObject mkMemoryRegionInitializeParameter = ModelUtils.getParameterWithName(mkMemoryRegionContainer,
                    "MkMemoryRegionInitialize");
            m_messageRouter.addMessage(m_problemsCollector, mkMemoryRegionInitializeParameter,
                    OsGeneratorStatusMessages.MK_INITPERCORE_BUT_NOINIT(mkMemoryRegion.getName()));
        }
    }

    protected MkMemoryRegion getMkMemoryRegion(IGBaseObject element) {

        IGConfContainer mkMemoryRegion = (IGConfContainer) element;

        // only do validation if we have a microkernel
        if (m_osModel.isMicroKernel() && m_osModel.getMkConfig() != null) {
            // The region is looked up by the container's short name; a name unknown to the MK
            // configuration yields whatever getMemoryRegion returns, and a null result skips all
            // checks.
            return m_osModel.getMkConfig().getMemoryRegion(mkMemoryRegion.getShortName());
        }

        // Returning null here makes validateCoreConstraints skip the element entirely when no
        // microkernel is configured.
        return null;
    }

}
