/*
 * Holds one trusted function's configuration, read from its container in the constructor: name,
 * stack size, hardware floating point use, memory region references, whether to leave out the
 * application's regions, and an optional thread mode override. link, run after construction, does
 * the work only in microkernel mode. There it fills the function's memory partition with the
 * referenced regions, the owning application's partition unless excluded, and the core's aux2
 * stack region. It then registers the partition with that core's partition list and applies thread
 * mode and floating point use to the processor status. getStackSize reports the stored size
 * rounded up to the architecture's stack element size.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

import java.util.List;

public class TrustedFunction extends AbstractOsElement {

    private Application              m_owningApp                = null;
    private String                   m_name                     = null;
    private int                      m_stackSize                = 0;
    private MkMemoryPartition        m_mkMemoryPartition        = null;
    private List<String>             m_memoryRegionRef          = null;
    private boolean                  m_excludeAppRegions        = false;
    private String                   m_configuredMkThreadMode   = null;
    private MkProcessorStatus        m_processorStatus          = null;
    private boolean                  m_useHwFp                  = false;
    // helper to distinguish between empty and not set stack size
    String                           m_configStackSize          = null;

    public TrustedFunction(IGConfContainer confContainer, MessageRouter messageRouter,
            IArchProperties archProperties, Application owningApp) throws CtxtException {

        super(confContainer, messageRouter, archProperties);

        m_owningApp = owningApp;

        m_name = getConfValueAsString("OsTrustedFunctionName");
        // Taken from the architecture properties as given; setProcessorStatusMode later changes
        // this object in place.
        m_processorStatus = archProperties.getTfPs();
        m_useHwFp = getConfValueAsBoolean("OsTfUse_Hw_Fp");

        m_configStackSize = getConfValueAsString("OsTrustedFunctionStacksize");
        // Only an exactly empty value selects the default; otherwise the parameter is read again
        // as an int.
        if ( m_configStackSize.equals("")) {
            //set default stack size in case it's not configured
            m_stackSize = 32;
        } else {
            m_stackSize = getConfValueAsInt("OsTrustedFunctionStacksize");
        }

        // Created without regions; link adds them once the model's memory regions can be resolved.
        m_mkMemoryPartition = m_objectCreator.createMkMemoryPartition(this, (MkMemoryRegion[]) null);

        m_memoryRegionRef = getConfRefListValues("OsTfMkMemoryRegionRef");
        m_excludeAppRegions = getConfValueAsBoolean("OsTfMkExcludeAppRegions");

        if (isConfEnabled("OsTfMkThreadModeOverride")) {
            m_configuredMkThreadMode = getConfValueAsString("OsTfMkThreadModeOverride");
        }
    }

    @Override
    public boolean link() {
        boolean retVal = super.link();

        // Outside microkernel mode link returns the base result and leaves partition and processor
        // status untouched.
        if (m_osModel.isMicroKernel()) {
            // add the configured memory regions to the partition
            if (m_memoryRegionRef != null) {
                for (String memoryRegionName : m_memoryRegionRef) {
                    MkMemoryRegion memoryRegion = m_osModel.getMkConfig().getMemoryRegion(memoryRegionName);
                    // References that resolve to no region are skipped without a message.
                    if (memoryRegion != null) {
                        m_mkMemoryPartition.add(memoryRegion);
                    }
                }
            }
            try {
                if (m_osModel.isMicroKernel()) {
                    Application app = getOwningApplication();

                    if (!m_excludeAppRegions) {
                        m_mkMemoryPartition.add(app.getMkMemoryPartition());
                    }

                    // The partition list is chosen by the owning application's physical core.
                    int coreId = app.getPhyCoreAssignment();
                    MkPartitionList pList = m_osModel.getMkPartitionsOnCore(coreId);

                    m_mkMemoryPartition.add(pList.getAux2StackRegion());

                    // Fast partitions are registered as static partitions, all others as ordinary
                    // ones.
                    if (m_mkMemoryPartition.isFastPartition()) {
                        pList.addStaticPartition(m_mkMemoryPartition);
                    } else {
                        pList.addPartition(m_mkMemoryPartition);
                    }

                }
                // A NotInitializedException from any step above is reported and makes link return
                // false; steps already done stay done.
                setProcessorStatusMode();
            } catch (NotInitializedException e) {
                m_osModel.catchException(e);
                retVal = false;
            }
        }

        return retVal;
    }

    /**
     * The thread mode changes only when an override was configured; the floating point flag is
     * always applied.
     */
    protected void setProcessorStatusMode() throws NotInitializedException {
        if (m_configuredMkThreadMode != null) {
            m_processorStatus.setProcessorMode(m_configuredMkThreadMode);
        }
        m_processorStatus.setUseFp(m_useHwFp);
    }

    public MkProcessorStatus getProcessorStatus() {
        return m_processorStatus;
    }

    public MkMemoryPartition getMkMemoryPartition() {
        return m_mkMemoryPartition;
    }

    @Override
    public String getElementTypeName() {
        return "Trusted function";
    }

    @Override
    public final Application getOwningApplication() {
        return m_owningApp;
    }

    @Override
    public final String getName() {
        return m_name;
    }

    public int getStackSize() {
        // Rounds up to a multiple of the element size, which must be a power of two for the mask
        // to work: size 30 with element size 4 gives 30 + 3 = 33, and 33 & ~3 = 32.
        int stack = m_stackSize + m_archProperties.getStackElementSize() - 1;
        stack &= ~(m_archProperties.getStackElementSize() - 1);
        return stack;
    }

    /**
     * Only a partition equal() to the current one may replace it; otherwise a CtxtException is
     * thrown and the old reference is kept.
     */
    public void updateMkMemoryPartition( MkMemoryPartition newPartition) {
        if (!newPartition.equals(m_mkMemoryPartition)) {
            throw new CtxtException("New partition " + newPartition + " is not equal() to old partition "
                    + m_mkMemoryPartition + ".");
        }

        m_mkMemoryPartition = newPartition;
    }
    
    public List<String> getConfigMemoryRegionRef() {
        return m_memoryRegionRef;
    }
    
    public String getConfigStackSize() {
        return m_configStackSize;
    }
}
