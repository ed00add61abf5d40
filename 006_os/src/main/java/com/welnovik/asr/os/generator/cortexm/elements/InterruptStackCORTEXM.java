/*
 * Computes the CortexM interrupt stack contributions, applying MPU alignment where memory
 * protection or untrusted code applies. getKernelOverhead adds one overhead per priority key, plus
 * the hook stacks of every application in the model. queryStackSize rounds the stacks of untrusted
 * elements up to MPU alignment.
 */
package com.welnovik.asr.os.generator.cortexm.elements;

import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.cortexm.ArchPropertiesCORTEXM;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.InterruptStack;

import java.util.ArrayList;
import java.util.Map;

/**
 * The interrupt stack for all cortexm architectures.
 */
public class InterruptStackCORTEXM extends InterruptStack {

    private static final long serialVersionUID = 1625845824951250097L;

    public InterruptStackCORTEXM(IArchProperties archProperties, Integer coreId) {
        super(archProperties, coreId);
    }

    @Override
    protected final long getKernelOverhead(Map<Integer, ArrayList<AbstractOsRunnableElement>> interrupts) {
        long overhead = 0;
        // Only the largest overhead within each priority key is counted. For example, overheads 32
        // and 64 under one key and 16 under another add aligned(64) + aligned(16).
        for (Integer i : interrupts.keySet()) {
            long maxPerPrio = 0;
            for (AbstractOsRunnableElement interrupt : interrupts.get(i)) {
                if (interrupt.getKernelStackOverhead() > maxPerPrio) {
                    maxPerPrio = interrupt.getKernelStackOverhead();
                }
            }
            overhead += ((ArchPropertiesCORTEXM) m_archProperties).getAlignedSizeForMpu(maxPerPrio);
        }
        // Hook stacks of all applications in the model are added on top. Trusted applications use
        // the general stack alignment and untrusted ones use MPU alignment.
        for (Application app : m_osModel.getAllApplications()) {
            long hookOverhead = 0;
            if (app.hasErrorHook()) {
                if (app.isTrusted()) {
                    hookOverhead += m_archProperties.getAlignedStackSize(app.getErrorHookStack());
                } else {
                    hookOverhead += ((ArchPropertiesCORTEXM) (m_archProperties))
                            .getAlignedSizeForMpu(app.getErrorHookStack());
                }
            }
            if (app.hasStartupHook()) {
                if (app.isTrusted()) {
                    hookOverhead += m_archProperties.getAlignedStackSize(app.getStartupHookStack());
                } else {
                    hookOverhead += ((ArchPropertiesCORTEXM) (m_archProperties))
                            .getAlignedSizeForMpu(app.getStartupHookStack());
                }
            }
            if (app.hasShutdownHook()) {
                if (app.isTrusted()) {
                    hookOverhead += m_archProperties.getAlignedStackSize(app.getShutdownHookStack());
                } else {
                    hookOverhead += ((ArchPropertiesCORTEXM) (m_archProperties))
                            .getAlignedSizeForMpu(app.getShutdownHookStack());
                }

            }
            overhead += hookOverhead;
        }
        return overhead;
    }

    @Override
    protected long queryStackSize(AbstractOsRunnableElement element) throws NotInitializedException {
        long size = super.queryStackSize(element);
        // MPU alignment applies only when memory protection is on and the owner is untrusted.
        // getOwningApplication must not return null at this point.
        if (m_archProperties.hasMemoryProtection() && (!element.getOwningApplication().isTrusted())) {
            size = ((ArchPropertiesCORTEXM) m_archProperties).getAlignedSizeForMpu(size);
        }
        return size;
    }
}
