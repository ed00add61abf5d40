/*
 * Holds the configured spinlocks, with both constructors setting the entry limit to 0xFFFF, and
 * tells whether any spinlock of the model needs an ISR-level resource.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElementList;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;

import java.util.List;

public class SpinLockList extends AbstractOsElementList<SpinLock>
{

    public SpinLockList( final MessageRouter messages, final IArchProperties archProperties )
    {
        super( messages, archProperties );
        m_maxEntries = 0xFFFF;
    }

    public SpinLockList( final List<IGConfContainer> spinLocks, final MessageRouter messages, final IArchProperties arch )
    {
        super( messages, arch );
        m_maxEntries = 0xFFFF;
        for ( final IGConfContainer element: spinLocks )
        {
            m_osElements.add( m_objectCreator.createSpinLock( element, messages, arch ) );
        }
    }

    /**
     * Checks every spinlock of the OS model, not only this list's entries, ORing needsIsrResource
     * without stopping early; with no spinlocks the result is FALSE.
     */
    public Boolean spinlockNeedIsrLevel()
    {
        Boolean existence = Boolean.FALSE;
        for ( final SpinLock spinl: m_osModel.getAllSpinlocks() )
        {
            existence = existence | spinl.needsIsrResource();
        }
        return existence;
    }
}
