/*
 * Reads the optional MkExecutionProtection sub-container of the microkernel configuration and
 * exposes its switches as booleans. The constructor runs the base constructor first, then reads
 * only the first container of that definition. It reads the per-thread and per-hook flags only
 * when the master enable flag is true, so otherwise they keep their false defaults. The getters
 * return values fixed at construction.
 */
package com.welnovik.asr.os.generator.rh850.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.MicroKernel;

/**
 * Architecture specific microkernel handling to support the Execution Protection
 */
public class MicroKernelRH850 extends MicroKernel {

    /**
     * Definition names of the sub-container and of the boolean parameters looked up inside it.
     */
    private static final String MK_EXECUTIONPROTECTION = "MkExecutionProtection";
    private static final String MK_ENABLEEXECUTIONPROTECTION = "MkEnableExecutionProtection";
    private static final String MK_INITTHREADEXECPROT = "MkInitThreadExecProt";
    private static final String MK_IDLETHREADEXECPROT = "MkIdleThreadExecProt";
    private static final String MK_OSTHREADEXECPROT = "MkOsThreadExecProt";
    private static final String MK_ERRORHOOKEXECPROT = "MkErrorHookExecProt";
    private static final String MK_PROTECTIONHOOKEXECPROT = "MkProtectionHookExecProt";
    private static final String MK_SHUTDOWNHOOKEXECPROT = "MkShutdownHookExecProt";

    /**
     * Master switch; while it is false, every per-thread and per-hook flag below stays false.
     */
    private boolean m_enableExecutionProtection = false;

    private boolean m_shutdownHookExecProt = false;
    private boolean m_protectionHookExecProt = false;
    private boolean m_errorHookExecProt = false;
    private boolean m_initThreadExecProt = false;
    private boolean m_osThreadExecProt = false;
    private boolean m_idleThreadExecProt = false;

    public MicroKernelRH850(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(context, messages, archProperties);

        // If no such container is configured, all flags keep their false defaults. When several
        // exist, only index 0 is read.
        if (!context.getContainerByDef(MK_EXECUTIONPROTECTION).isEmpty()) {
            IGConfContainer mkExecutionProtectionContainer = context.getContainerByDef(MK_EXECUTIONPROTECTION).get(0);
            m_enableExecutionProtection =
                    getConfValueAsBoolean(mkExecutionProtectionContainer, MK_ENABLEEXECUTIONPROTECTION);
            // Reading the individual flags only under the master switch means that, for example,
            // enable false with idle thread true still yields isIdleThreadExecProt() false.
            if (m_enableExecutionProtection) {
                // Initialize the parameter boolean values
                m_idleThreadExecProt = getConfValueAsBoolean(mkExecutionProtectionContainer, MK_IDLETHREADEXECPROT);
                m_osThreadExecProt = getConfValueAsBoolean(mkExecutionProtectionContainer, MK_OSTHREADEXECPROT);
                m_initThreadExecProt = getConfValueAsBoolean(mkExecutionProtectionContainer, MK_INITTHREADEXECPROT);
                m_errorHookExecProt = getConfValueAsBoolean(mkExecutionProtectionContainer, MK_ERRORHOOKEXECPROT);
                m_protectionHookExecProt =
                        getConfValueAsBoolean(mkExecutionProtectionContainer, MK_PROTECTIONHOOKEXECPROT);
                m_shutdownHookExecProt = getConfValueAsBoolean(mkExecutionProtectionContainer, MK_SHUTDOWNHOOKEXECPROT);
            }
        }
    }

    /**
     * Each getter returns the value set in the constructor, which is false when the container is
     * absent or protection is disabled.
     */
    public boolean isIdleThreadExecProt() {
        return m_idleThreadExecProt;
    }

    public boolean isOsThreadExecProt() {
        return m_osThreadExecProt;
    }

    public boolean isInitThreadExecProt() {
        return m_initThreadExecProt;
    }

    public boolean isErrorHookExecProt() {
        return m_errorHookExecProt;
    }

    public boolean isProtectionHookExecProt() {
        return m_protectionHookExecProt;
    }

    public boolean isShutdownHookExecProt() {
        return m_shutdownHookExecProt;
    }

    public boolean isEnableExecutionProtection() {
        return m_enableExecutionProtection;
    }
}
