package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.AbstractArchProperties;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.NotInitializedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;

/**
 * Microkernel memory partition.<br>
 * Stores the memory regions for a memory partition.
 * 
 */
public class MkMemoryPartition extends LinkedHashSet<MkMemoryRegion> {

    private static final long serialVersionUID = 1L;

    private AbstractOsElement                       m_usingElement               = null;
    private String                                  m_name                       = null;

    private boolean                                 m_isFastPartition            = false;

    /**
     * Constructor that sets a memory region collection.
     * 
     * @param regions The memory region collection.
     * @param usingElement The process, core, group or partition that uses the partition.
     */
    public MkMemoryPartition(AbstractOsElement usingElement, MkMemoryRegion... regions) {
        m_usingElement = usingElement;
        m_name = null;
        if (regions != null) {
            for (MkMemoryRegion mkRegion : regions) {
                // Each region records the element that uses it, so regions know which elements
                // share them.
                mkRegion.addElement(usingElement);
                add(mkRegion);
            }
        }
    }
    
    protected MkMemoryPartition(String name, MkMemoryRegion...regions){
        m_usingElement = null;
        // Named partitions have no using element, so adding to them never changes a region's
        // element list.
        m_name = name;
        if (regions != null) {
            for (MkMemoryRegion mkRegion : regions) {
                add(mkRegion);
            }
        }
    }

    /**
     * Returns the reference to the element using the partition.
     * 
     * @return The reference to the element using the partition.
     */
    public final AbstractOsElement getUsingElement() {
        return m_usingElement;
    }

    public String getName() {
        return m_name;
    }

    public void add(MkMemoryPartition part) {
        for (MkMemoryRegion mkMemoryRegion : part) {
            // Regions copied from another partition are registered with this partition's user, not
            // that partition's.
            if(getUsingElement() != null){
                mkMemoryRegion.addElement(getUsingElement());
            }
            add(mkMemoryRegion);
        }
    }
    
    @Override
    public boolean add(MkMemoryRegion o) {
        if(getUsingElement() != null){
            // The region records the user even when it is already in the set; that relies on
            // addElement tolerating repeats.
            o.addElement(getUsingElement());
        }
        // Duplicates are ignored and the call returns false.
        if (!contains(o)) {
            return super.add(o);
        }
        return false;
    }

   
    @Override
    public boolean addAll(Collection<? extends MkMemoryRegion> c) {
        // Regions are registered once here and again inside add; the return value is true if any
        // region was new.
        if(getUsingElement() != null){
            for(MkMemoryRegion reg : c)
                reg.addElement(getUsingElement());
        }
        boolean changed = false;
        
        for(MkMemoryRegion reg : c){
            changed |= this.add(reg);
        }

        return changed;
    }

    
    /**
     * Marks the partition to use fast user mode access
     */
    public void setFastPartition() {
        m_isFastPartition = true;
    }
    
    
    public boolean isFastPartition() {
        return m_isFastPartition;
    }

    
    /**
     * Returns the collection of the regions in the order defined by architecture-dependent properties.<br>
     * Regions with 'appended' value set to 'true' will be appended to the previous regions of the collection.
     * 
     * @return collection of the regions in the order defined by architecture-dependent properties.
     * @throws NotInitializedException 
     */
    public Collection<MkMemoryRegion> getAllRegionsInArchDefinedOrder() throws NotInitializedException{
        
        // regions in proper order in a linked list
        LinkedList<MkMemoryRegion> regions = new LinkedList<>();
        for(MkMemoryRegion reg : this){
            // Regions with the appended flag keep their order at the end. The others are put at
            // the front in reverse order.
            if(reg.getsAppended()){
                regions.addLast(reg);
            } else {
                regions.addFirst(reg);
            }
        }

        // A stable list sort moves stack regions ahead of all others and keeps the order above
        // within each group.
        if(IArchProperties.MkMemoryRegionOrder.MK_STACKS_FIRST == AbstractArchProperties.getInstance().getMkMemoryRegionOrder()){
            // insert stacks first
            ArrayList<MkMemoryRegion> orderedRegions = new ArrayList<>();
            for(MkMemoryRegion reg : regions){
                orderedRegions.add(reg);
            }
            
            orderedRegions.sort(new Comparator<MkMemoryRegion>() {
                @Override
                public int compare(MkMemoryRegion o1, MkMemoryRegion o2){
                    // Two stacks, or two non-stacks, compare equal, so the stable sort keeps their
                    // relative order.
                    if(o1.isStack() && o2.isStack()){
                        return 0;
                    } else if(o1.isStack()){
                        return -1;
                    } else if(o2.isStack()){
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            return orderedRegions;
        } else {
            // keep the order of regions as collected above
            return regions;
        }
        
    }
}
