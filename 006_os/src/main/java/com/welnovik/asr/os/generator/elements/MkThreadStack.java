package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.AbstractStack;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;

public class MkThreadStack extends TaskStack
{
    private static final long serialVersionUID = 1L;

    /**
     * @see AbstractStack#AbstractStack(IArchProperties, Integer)
     */
    public MkThreadStack(IArchProperties archProperties, Integer coreId )
    {
        super(archProperties, coreId);
    }

    /**
     * Creates the regions for the slots and adds them to the partitions of the slot elements.
     * @see com.welnovik.asr.os.generator.base.AbstractStack#setup()
     */
    @Override
    public boolean setup()
    {
        // The base setup runs first, so the stack slots exist before regions are created for them.
        boolean retVal = super.setup();

        MkPartitionManager partMan = m_osModel.getMkPartitionManager();
        
        /*
         * Create a region for each stack slot.
         */
        boolean initStacks = false;
        // Stack initialization stays off if there is no MK configuration.
        if (m_osModel.getMkConfig() != null) {
            initStacks = m_osModel.getMkConfig().getInitializeStacks();
        }

        for (AbstractStack.StackSlot slot : this)
        {
            // Each slot gets one user read-write region whose size is the slot size.
            MkMemoryRegion region = m_osModel.getObjectCreator().createMkStackMemoryRegion(m_osModel.getMessageRouter(), m_archProperties, getSlotVarName(slot), null, null, 
                    "MK_MPERM_U_RW", initStacks, true, slot.getSlotSize());
            
            // add each region to the partition of the task or isr
            for (AbstractOsElement element : slot)
            {
                MkMemoryPartition part = partMan.getPartition(element);

                // Every element in a slot must already have a partition, or setup stops with an
                // exception.
                if (part == null) throw new CtxtException("AbstractMkThreadStack: element did not register memory partition.");

                // A slot shared by several elements adds the same region to each of their
                // partitions.
                part.add(region);
            }
            
            // link the partition stack region
            region.link();
        }

        return retVal;
    }
    
    /**
     * Retrieves the C prefix for MK stack elements.
     * @return String The char constant prefix for the specific stack.
     */
    @Override
    protected String getCPrefix()
    {
        return C_PREFIXNAME_MK;
    }
    
    /**
     * The C type name of MK stack elements.
     */
    protected static final String C_TYPENAME_MK = "mk_stackelement_t";
    @Override
    protected String getCType()
    {
        return C_TYPENAME_MK;
    }

    /**
     * The prefix for MK stacks.
     */
    protected static final String C_PREFIXNAME_MK = "MK_";
    
    protected static final String THREAD_STACKNAME = "threadStack";
    
    @Override
    public String getName()
    {
        return THREAD_STACKNAME;
    }
}
