package com.welnovik.asr.os.validator.arm;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.arm.elements.MkMemoryRegionARM;
import com.welnovik.asr.os.validator.elements.OsMkMemoryRegionValidator;

/**
 * Architecture specific Memory Region Validation class for ARM. Validates Memory Region settings for ARM. Part of OS
 * Validator.
 */
public class OsMkMemoryRegionValidatorARM extends OsMkMemoryRegionValidator {

    @Override
    protected void validateArchitectureConstraints(IGBaseObject osMemoryRegionContainer) {
        // The cast assumes the memory region was built by the ARM generator; other subtypes would
        // throw ClassCastException.
        MkMemoryRegionARM memoryRegion = (MkMemoryRegionARM) getMkMemoryRegion(osMemoryRegionContainer);
        if (memoryRegion != null) {
            checksubRegionConfig(memoryRegion, (IGConfContainer) osMemoryRegionContainer);
        }
    }

    /**
     * Checks if subRegion of memory region is configured correctly
     *
     * @param memoryRegion the Memory Region that needs to be verified
     * @param container    container for MemoryRegion
     */
    private void checksubRegionConfig(MkMemoryRegionARM memoryRegion, IGConfContainer container) {

        // Subregion disable bits are rejected on regions smaller than 0x100 (256) bytes. For
        // example, size 0x80 with bits 0x01 is reported, while size 0x100 with any bits passes.
        if (memoryRegion.getRegionSize() < 0x100 && memoryRegion.getSubregionDisableBits() > 0) {
            m_messageRouter.addMessage(m_problemsCollector, container,
                    OsGeneratorStatusMessages.MK_SUBREGION_MISCONFIGURED(memoryRegion.getName()));
        }
    }

}
