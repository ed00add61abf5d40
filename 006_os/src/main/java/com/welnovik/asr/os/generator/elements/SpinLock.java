/*
 * Models one OS spinlock: an optional successor and a lock method. From configuration, the
 * successor is first kept as a reference name and resolved to the object in link, while the second
 * constructor takes the successor object directly. The lock method decides which special resource
 * type the per-core MK resource gets and whether an ISR-level resource is needed. A spinlock
 * belongs to no application: resolveOwningApplication returns the model's null application.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.Resource.ResourceType;
import com.welnovik.asr.os.generator.elements.Resource.SpecialResourceType;

public class SpinLock extends AbstractOsElement
{

    /**
     * Appends the successor reference and the lock method name to the base id, so changing either
     * changes the id; a missing reference is appended as the text null.
     */
    @Override
    public String getGenId() throws NotInitializedException
    {
        final StringBuilder b = new StringBuilder();
        b.append( super.getGenId() );
        b.append( m_successorRef );
        b.append( m_lockMethod.toString() );
        return b.toString();
    }

    /**
     * Strengths run 0 to 3 in declaration order; needsIsrResource compares them, so changing the
     * numbers changes which spinlocks need an ISR resource.
     */
    public static enum LockMethod
    {
        LOCK_NOTHING( 0 ), LOCK_WITH_RES_SCHEDULER( 1 ), LOCK_CAT2_INTERRUPTS( 2 ), LOCK_ALL_INTERRUPTS( 3 );

        private final int mStrength;

        private LockMethod( final int strength )
        {
            mStrength = strength;
        }

        public final int getStrength()
        {
            return mStrength;
        }
    }

    private SpinLock m_successor = null;
    private String m_successorRef = null;
    /**
     * Stays LOCK_NOTHING when the configuration has no lock method or its value names no constant.
     */
    private LockMethod m_lockMethod = LockMethod.LOCK_NOTHING;
    /**
     * Raw configured text, kept even when it fails to parse, and returned by getConfigLockMethod.
     */
    private String m_configLockMethod = null;

    public SpinLock( final IGConfContainer context, final MessageRouter messages, final IArchProperties archProperties ) throws CtxtException
    {
        super( context, messages, archProperties );
        // Only the first successor reference is kept; turning it into an object is left to link.
        if ( isConfEnabled( "OsSpinlockSuccessor" ) )
        {
            m_successorRef = getConfRefListValues( "OsSpinlockSuccessor" ).get( 0 );
        }
        if ( isSpinlockLockMethodAvailable() )
        {
            m_configLockMethod = getConfValueAsString( "OsSpinlockLockMethod" );
            try
            {
                // valueOf needs the exact constant name; an unknown name goes to the model's
                // exception handler, and the default lock method remains.
                m_lockMethod = LockMethod.valueOf( m_configLockMethod );
            }
            catch ( final IllegalArgumentException ex )
            {
                m_osModel.catchException( ex );
            }
        }
    }

    public SpinLock( final MessageRouter messages, final IArchProperties archProperties, final String name, final Application owningApp,
            final ApplicationList applicationList, final SpinLock successor )
    {
        super( messages, archProperties, name, owningApp, applicationList );
        m_successor = successor;
    }

    @Override
    public boolean link()
    {
        // The base link runs first and its result is returned unchanged; the successor lookup does
        // not affect it.
        final boolean retVal = super.link();
        if ( m_successorRef != null )
        {
            m_successor = m_osModel.getAllSpinlocks().get( m_successorRef );
        }
        return retVal;
    }

    @Override
    public String getElementTypeName()
    {
        return "Spinlock";
    }

    @Override
    protected Application resolveOwningApplication() throws NotInitializedException
    {
        // a Spinlock has no owner application
        return m_osModel.getNullApp();
    }

    public SpinLock getSuccessor()
    {
        return m_successor;
    }

    public Boolean hasSuccessor()
    {
        return m_successor != null;
    }

    public LockMethod getLockMethod()
    {
        return m_lockMethod;
    }

    /**
     * Maps the lock method to a special resource type and creates a standard resource owned by the
     * system application of coreId, linked back to this spinlock. For example,
     * LOCK_CAT2_INTERRUPTS on core 1 for spinlock S gives MK_RESCAT2 with the name SPINRES_S_C1.
     */
    public Resource createMkResource( final int coreId )
    {
        final SpecialResourceType pct;
        switch ( m_lockMethod )
        {
        case LOCK_NOTHING:
            pct = SpecialResourceType.MK_NOLOCK;
            break;
        case LOCK_ALL_INTERRUPTS:
            pct = SpecialResourceType.MK_RESCAT1;
            break;
        case LOCK_CAT2_INTERRUPTS:
            pct = SpecialResourceType.MK_RESCAT2;
            break;
        case LOCK_WITH_RES_SCHEDULER:
            pct = SpecialResourceType.RES_SCHEDULER;
            break;
        // $CASES-OMITTED$
        default:
            // Reached only for a lock method that has no case above.
            throw new CtxtException( "spinlock " + getName() + " has unknown lock method " + m_lockMethod );
        }
        return m_objectCreator.createResource( m_messages, m_archProperties, getMkResourceNameOf( getName(), coreId ), m_osModel.getSystemApp( coreId ),
                ResourceType.STANDARD, null, null, pct, this );
    }

    /**
     * True for LOCK_CAT2_INTERRUPTS (2) and LOCK_ALL_INTERRUPTS (3), false for the two weaker
     * methods.
     */
    public boolean needsIsrResource()
    {
        return m_lockMethod.getStrength() >= LockMethod.LOCK_CAT2_INTERRUPTS.getStrength();
    }

    public static String getMkResourceNameOf( final String spinlockname, final int coreId )
    {
        return "SPINRES_" + spinlockname + "_C" + coreId;
    }

    public final boolean isSpinlockLockMethodAvailable()
    {
        return isConfEnabled( "OsSpinlockLockMethod" );
    }

    public String getConfigSuccessor()
    {
        return m_successorRef;
    }

    public String getConfigLockMethod()
    {
        return m_configLockMethod;
    }
}
