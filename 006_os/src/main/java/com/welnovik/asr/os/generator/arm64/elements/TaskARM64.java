/*
 * Specialises the generic task for ARM64 by supplying how a task's private data memory region is
 * built. The generator identifier is inherited unchanged.
 */
package com.welnovik.asr.os.generator.arm64.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.Task;

public class TaskARM64 extends Task
{
    /**
     * Builds and returns the generator identifier.
     *
     * @throws NotInitializedException
     *             when the instance has not been initialized so far.
     */
    @Override
    public String getGenId() throws NotInitializedException {
        // Returns the base identifier unchanged; nothing ARM64-specific is appended.
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        return b.toString();
    }


    public TaskARM64(IGConfContainer ctxt, MessageRouter messages, IArchProperties archProperties) throws CtxtException
    {
        super(ctxt, messages, archProperties);
    }

    @Override
    protected MkMemoryRegion getPrivateDataRegion()
    {
        MkMemoryRegion privateRegion = null;
        // Without region creation enabled, the task gets no private data region and null is
        // returned.
        if (m_createRegion)
        {
            // The region is named after the task, owned by it, and gets user read-write permission
            // (MK_MPERM_U_RW) plus the two boolean flags and a zero long as passed here.
            privateRegion = m_objectCreator.createMkMemoryRegion(m_messages, m_archProperties, getName(), this, null,
                    "MK_MPERM_U_RW", Boolean.TRUE, Boolean.FALSE, Long.valueOf(0));
        }
        return privateRegion;
    }
}
