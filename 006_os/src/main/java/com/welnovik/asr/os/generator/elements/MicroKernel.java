package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Class representing the microkernel configuration.
 */

public class MicroKernel extends AbstractOsElement {
	
	
    private IGConfContainer          m_mkFunctionContainer;

    private IGConfContainer          m_mkStackContainer;

    private IGConfContainer          m_mkThreadCustomizationContainer;

    private IGConfContainer          m_mkMemoryProtectionContainer;

    private List<IGConfContainer>    m_mkMemoryRegionContainer;

    public static final String       MK_PARTITION_GLOBAL              = "P_Global";
  
    /** Main Microkernel functions */
    private String                   m_idleFunc                       = null;
    private String                   m_initFunc                       = null;
    private String                   m_shutdownFunc                   = null;
    private String                   m_panicStopFunc                  = null;
    
    private  ThreadData              m_idleTData;
    private  ThreadData              m_initTData;
    private  ThreadData              m_osTData;

    /** Miscellaneous Microkernel definitions */
    private  ThreadData              m_eHookTData;
    private  ThreadData              m_pHookTData;
    private  ThreadData              m_shutdownHookTData;
    private  ThreadData              m_shutdownTData;
    private int                      m_kernStack                      = 0;

    /** List of memory regions. */
    protected ArrayList<MkMemoryRegion> m_memoryRegions               = new ArrayList<MkMemoryRegion>();
    private boolean                  m_nonPreemptiveISRs              = false;
    private boolean                  m_initializeStacks               = false;
    private boolean                  m_initializeDataSections         = true;

    /** List of microkernel addons used for applications */
    private final MkAddOnList        m_addons;

    /**
     * Constructor for microkernel object.
     * 
     * @param context - Node containing configuration for the microkernel.
     * @param messages - MessageRouter to handle messages regarding this entity.
     * @param archProperties - Properties of the current platform used for this entity.
     * @throws CtxtException
     */
    public MicroKernel(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
            throws CtxtException {
        super(context, messages, archProperties);
        
        // The sub containers must be resolved first, because every read below uses them.
        populateSubContainers();
        
        m_initializeDataSections = getConfValueAsBoolean(m_config, "MkInitializeDataSections");
        // The thread customization container may be null here; the reads that use it rely on the
        // getters handling a missing container.
        m_initializeStacks = getConfValueAsBoolean(m_mkStackContainer, "MkInitializeStacks");
        m_kernStack = getConfValueAsInt(m_mkStackContainer, "MkKernStack");

        // Init and shutdown threads get no stack entry, so their stack size stays 0.
        m_initTData = createThreadData(archProperties.getInitPs(), "MkInitThreadMode", null);
        m_initFunc = getConfValueAsString(m_mkFunctionContainer, "MkInitFunction");
        
        m_idleTData = createThreadData(archProperties.getIdlePs(), "MkIdleThreadMode", "MkIdleStack");
        m_idleFunc = getConfValueAsString(m_mkFunctionContainer, "MkIdleFunction");
        
        m_osTData = createThreadData(archProperties.getOsPs(), "MkOsThreadMode", "MkOsStack");

        m_eHookTData = createThreadData(archProperties.getEHookPs(), "MkErrorHookMode", "MkErrorHookStack");

        m_pHookTData = createThreadData(archProperties.getPHookPs(), "MkProtectionHookMode", "MkProtectionHookStack");

        m_shutdownHookTData = createThreadData(archProperties.getShutdownHookPs(), "MkShutdownHookMode",
                "MkShutdownHookStack");
        m_shutdownTData = createThreadData(archProperties.getShutdownPs(), "MkShutdownThreadMode", null);

        m_shutdownFunc = getConfValueAsString(m_mkFunctionContainer, "MkShutdownFunction");
        
        // The panic stop function stays null unless it is enabled, which is what hasPanicStop
        // tests.
        if (isPanicStopFunctionAvailable(m_mkFunctionContainer)) {
            m_panicStopFunc = getConfValueAsString(m_mkFunctionContainer, "MkPanicStopFunction");
        }

        for (IGConfContainer memRegion : m_mkMemoryRegionContainer) {
            m_memoryRegions.add(m_objectCreator.createMkMemoryRegion(memRegion, messages, m_archProperties));
        }
        m_addons = new MkAddOnList();

        m_nonPreemptiveISRs = getConfValueAsBoolean(m_mkThreadCustomizationContainer, "MkNonPreemptiveISRs");
    }

    /**
     * Populate the configuration sub containers.
     */
    private void populateSubContainers() {

        // MkFunction, MkStack and MkMemoryProtection are taken as mandatory; get(0) throws if one
        // of them is absent.
        m_mkFunctionContainer = m_config.getContainerByDef("MkFunction").get(0);
        m_mkStackContainer = m_config.getContainerByDef("MkStack").get(0);
        m_mkMemoryProtectionContainer = m_config.getContainerByDef("MkMemoryProtection").get(0);
        m_mkMemoryRegionContainer = m_mkMemoryProtectionContainer.getContainerByDef("MkMemoryRegion");
        // MkThreadCustomization is optional and leaves the field null when missing.
        if(!m_config.getContainerByDef("MkThreadCustomization").isEmpty()){
            m_mkThreadCustomizationContainer = m_config.getContainerByDef("MkThreadCustomization").get(0);
        }
    }

    /**
     * Create a thread data object.
     * <br>
     * If no mode is configured, we use the ps argument
     * @param status    - Thread Processor Status
     * @param confMode  - Config Mode
     * @param confStack - Config Stack
     * @return Thread Data Object
     */
    private ThreadData createThreadData(MkProcessorStatus status, final String confMode, final String confStack) {
        // Without a configured mode the processor status passed in keeps its own mode. That status
        // object is changed in place, not copied.
        if ((confMode != null) && isConfEnabled(m_mkThreadCustomizationContainer, confMode)) {
            status.setProcessorMode(getConfValueAsString(m_mkThreadCustomizationContainer, confMode));
        }

        int stack = 0;
        if (confStack != null) {
            stack = getConfValueAsInt(m_mkStackContainer, confStack);
        }

        return new ThreadData(status, stack);
    }

	@Override
    public boolean link() {
        boolean retVal = true;
        
        retVal = super.link();

        // Microkernel memory regions belong to no partition and are handed to the partition
        // manager during linking.
        m_osModel.getMkPartitionManager().addRegionsWithoutPartition(m_memoryRegions);

        return retVal;
    }

    @Override
    public boolean setup() {
        boolean retVal = true;
        
        // With debug memory protection off, every microkernel thread is forced to processor mode 2
        // before the base setup runs, overriding any configured mode.
        if(m_osModel.getOsConfig().getDebugMemoryProtection() == OsConfig.OsDebugProtection.OFF){
            m_idleTData.getPs().setProcessorMode(2);
            m_initTData.getPs().setProcessorMode(2);
            m_osTData.getPs().setProcessorMode(2);
            m_eHookTData.getPs().setProcessorMode(2);
            m_pHookTData.getPs().setProcessorMode(2);
            m_shutdownHookTData.getPs().setProcessorMode(2);
            m_shutdownTData.getPs().setProcessorMode(2);
        }

        retVal &= super.setup();

        return retVal;
    }

	/**
	 * Checks if a panic stop function is available.
	 * 
	 * @param mkFuncContainer
	 *            Function Container
	 * @return true, if a panic stop function is available, false otherwise.
	 */
	public final Boolean isPanicStopFunctionAvailable(IGConfContainer mkFuncContainer) {
		return isConfEnabled(mkFuncContainer, "MkPanicStopFunction");
	}

	@Override
	public String getElementTypeName() {
		return null;
	}

    public int getIdleStackSize() {
        return m_idleTData.getStacksize();
    }

    public int getOsStackSize() {
        return m_osTData.getStacksize();
    }

    public int getTfStackSize(int coreId) {
        int stackSize = 0;
        // The result is the largest trusted function stack among applications on the given core,
        // or 0 when there are none.
        for (Application app : m_osModel.getAllApplications()) {
            if (app.getPhyCoreAssignment() == coreId) {
                for (TrustedFunction tf : app.getTrustedFunctions()) {
                    stackSize = Math.max(stackSize, tf.getStackSize());
                }
            }
        }
        return stackSize;
    }

    public int getErrorHookStackSize() {
        return m_eHookTData.getStacksize();
    }

    public int getProtectionHookStackSize() {
        return m_pHookTData.getStacksize();
    }

    public int getShutdownHookStackSize() {
        return m_shutdownHookTData.getStacksize();
    }

    public int getAux1StackSize() {
        return getOsStackSize();
    }

    public int getAux2StackSize(int coreId) {
        // The auxiliary stack 2 must hold the largest of the kernel, trusted function and shutdown
        // hook stacks on that core.
        int init = getKernStackSize();
        int tf = getTfStackSize(coreId);
        int sd = getShutdownHookStackSize();

        int max = Math.max(tf, init);
        max = Math.max(max, sd);

        return max;
    }

    public int getIdleShutdownStackSize() {
        // The idle and shutdown threads share a stack, so it is sized for the larger of the two.
        return Math.max(getIdleStackSize(), m_shutdownTData.getStacksize());
    }

    public int getKernStackSize() {
        return m_kernStack;
    }

    public boolean getInitializeStacks() {
        return m_initializeStacks;
    }

    public boolean getInitializeDataSections() {
        return m_initializeDataSections;
    }

    /**
     * Returns the memory region with the given name.
     * 
     * @param name
     *            Memory region name.
     * @return Memory region with the given name.
     */
    public MkMemoryRegion getMemoryRegion(final String name) {
        MkMemoryRegion element = null;

        for (MkMemoryRegion searchElement : m_memoryRegions) {
            // The first region with a matching name is returned, or null when none matches.
            if (searchElement.getName().equals(name)) {
                element = searchElement;

                break;
            }
        }

        return element;
    }

    /**
     * Returns the collection of used memory regions.
     * 
     * @return Collection of used memory regions.
     */
    public Collection<MkMemoryRegion> getUsedMemoryRegions() {
        List<MkMemoryRegion> usedMemRegions = m_memoryRegions.stream().filter(e -> e.isUsed())
                .collect(Collectors.toList());

        return usedMemRegions;
    }

    /**
     * Checks if ISRs shall be executed in a non-preemptive mode, i.e., masking interrupts during ISRs.
     * 
     * @return true if ISR shall be executed non-preemptively, false if ISRs can preempt one another.
     */
    public boolean nonPreemptiveISRs() {
        return m_nonPreemptiveISRs;
    }

    /**
     * @param stacksize - the maximum stack size consumed by the thread
     * @return the number of elements per stack pointer
     */
    public long calcArchStackSize(long stacksize) {
        // The size is rounded up to the alignment, which must be a power of two for the mask to
        // work, and then given in stack elements. With alignment 8 and element size 4, a size of
        // 13 becomes 20, then 16, then 4 elements.
        long stack = stacksize + m_archProperties.getStackAlignment() - 1L;
        stack &= ~(m_archProperties.getStackAlignment() - 1);
        stack /= m_archProperties.getStackElementSize();
        return stack;

    }

    /**
     * @return the list of micro kernel add-ons
     */
    public MkAddOnList getAddOns() {
        return m_addons;
    }

    public String getPanicStopFunction() {
        return m_panicStopFunc;
    }

    /** Returns true if the MkPanicStopFunction is set */
    public Boolean hasPanicStop() {
        return getPanicStopFunction() != null;
    }
    
    /** Returns the idle function configured by the user */
    public String getIdleFunction() {
        return m_idleFunc;
    }
    
    /** Returns the init function configured by the user */
    public String getInitFunction() {
        return m_initFunc;
    }
    
    /** Returns the shutdown function configured by the user */
    public String getShutdownFunction() {
        return m_shutdownFunc;
    }
    
    public ThreadData getThreadDataByType(String threadType) {
        ThreadData tData = null;
        switch (threadType) {
        
            case "IDLE":
                tData = m_idleTData;
            break;

            case "INIT":
                tData = m_initTData;
            break;
            
            case "OS":
                tData = m_osTData;
            break;
            
            case "ERROR_HOOK":
                tData = m_eHookTData;
            break;
            
            case "PROTECTION_HOOK":
                tData = m_pHookTData;
            break;
            
            case "SHUTDOWN_HOOK":
                tData = m_shutdownHookTData;
            break;
            
            case "SHUTDOWN":
                tData = m_shutdownTData;
            break;
            
            default:
                // Unknown names throw rather than return null.
                throw new CtxtException("Unknown thread type string "+threadType+" passed to Method getThreadDataByType()");
        }
        
        return tData;
    }
    
    /**
     * Inner class to combine thread information: Stack and Processor Status
     */
    public class ThreadData {
        private MkProcessorStatus    m_ps        = null;
        private int                  m_stacksize = 0;

        public ThreadData(MkProcessorStatus status, int stacksize) {
            m_ps = status;
            m_stacksize = stacksize;
        }

        public MkProcessorStatus getPs() {
            return m_ps;
        }

        public int getStacksize() {
            return m_stacksize;
        }
    }



}
