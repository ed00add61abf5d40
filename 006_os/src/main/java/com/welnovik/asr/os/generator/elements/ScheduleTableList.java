/*
 * Holds the schedule tables of the OS configuration and answers generator queries over them:
 * counts, filters by type and by core, collected expiry points and an index range. The
 * configuration constructor builds one ScheduleTable per container through the shared object
 * creator, in input order. Each filtering method returns a new list made by that creator with this
 * list's message router and architecture properties, and keeps this list's order. The core-based
 * filters read each table's owning application's physical core and turn a NotInitializedException
 * into a CtxtException.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElementList;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.ScheduleTable.ExpiryPoint;
import com.welnovik.asr.os.generator.elements.ScheduleTable.ScheduleTableType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ScheduleTableList extends AbstractOsElementList<ScheduleTable>
{

    public ScheduleTableList( final MessageRouter messages, final IArchProperties archProperties )
    {
        super( messages, archProperties );
    }

    public ScheduleTableList( final List<IGConfContainer> scTables, final MessageRouter messages, final IArchProperties arch )
    {
        super( messages, arch );
        if ( scTables.isEmpty() )
        {}
        for ( final IGConfContainer scTable: scTables )
        {
        	m_osElements.add( m_objectCreator.createScheduleTable( scTable, messages, arch ) );
        }
    }

    /**
     * Sums the optimized action count of each expiry point, so points with 2, 0 and 3 actions give
     * 5, and an empty collection gives 0.
     */
    public static Integer getNumberOfEPActions( final Collection<ExpiryPoint> eps )
    {
        int nExp = 0;
        for ( final ExpiryPoint ep: eps )
        {
            nExp += ep.getOptimizedNumberOfActions();
        }
        return nExp;
    }

    /**
     * ORs isSynchronized over all tables without stopping early, so the result is true if at least
     * one table is synchronized and false for an empty list.
     */
    public boolean hasSynchronization()
    {
        boolean retValue = false;
        for ( final ScheduleTable table: m_osElements )
        {
            retValue |= table.isSynchronized();
        }
        return retValue;
    }

    /**
     * Matches by the type's toString text, so stType must equal that string form exactly; expiry
     * points of matching tables are appended in list order.
     */
    public ArrayList<ExpiryPoint> getExpiryPoints( final String stType )
    {
        final ArrayList<ExpiryPoint> expPoints = new ArrayList<ExpiryPoint>();
        for ( final ScheduleTable st: m_osElements )
        {
            if ( st.getType().toString().equals( stType ) )
            {
                expPoints.addAll( st.getExpiryPoints() );
            }
        }
        return expPoints;
    }

    /**
     * A table counts only if it is both synchronized and not simple, so a synchronized simple
     * table is left out.
     */
    public final Integer getNumAutocoreSynchScheduleTables()
    {
        int numSyncSts = 0;
        for ( final ScheduleTable st: m_osElements )
        {
            if ( !st.isSimpleScheduleTable() && st.isSynchronized() )
            {
                ++numSyncSts;
            }
        }
        return numSyncSts;
    }

    public final Integer getNumAutostartScheduleTables()
    {
        int num = 0;
        for ( final ScheduleTable st: m_osElements )
        {
            if ( st.isAutoStart() )
            {
                ++num;
            }
        }
        return num;
    }

    /**
     * getNumAutocoreScheduleTables sizes this result.
     */
    public final ScheduleTableList getAutocoreScheduleTables()
    {
        final ScheduleTableList stList = m_objectCreator.createScheduleTableList( m_messages, m_archProperties );
        for ( final ScheduleTable st: this )
        {
            if ( ScheduleTableType.AUTOCORE == st.getType() )
            {
                stList.add( st );
            }
        }
        return stList;
    }

    /**
     * Besides the AUTOCORE type, the owning application's physical core must equal coreId,
     * compared with equals so boxed values match by value. One table whose owner core is not
     * initialized aborts the whole query with a CtxtException, so call this only once owning
     * applications are resolved.
     */
    public final ScheduleTableList getAutocoreScheduleTables( final Integer coreId )
    {
        final ScheduleTableList stList = m_objectCreator.createScheduleTableList( m_messages, m_archProperties );
        try
        {
            for ( final ScheduleTable st: this )
            {
                if ( ScheduleTableType.AUTOCORE == st.getType() && st.getOwningApplication().getPhyCoreAssignment().equals( coreId ) )
                {
                    stList.add( st );
                }
            }
            return stList;
        }
        catch ( final NotInitializedException ex )
        {
            throw new CtxtException( "Failed to determine core id of Autocore schedule table." );
        }
    }

    public final Integer getNumAutocoreScheduleTables()
    {
        return getAutocoreScheduleTables().size();
    }

    public final Integer getNumAutocoreScheduleTables( final Integer coreId )
    {
        return getAutocoreScheduleTables( coreId ).size();
    }

    public final ScheduleTableList getMkScheduleTables()
    {
        final ScheduleTableList stList = m_objectCreator.createScheduleTableList( m_messages, m_archProperties );
        for ( final ScheduleTable st: this )
        {
            if ( ScheduleTableType.MK == st.getType() )
            {
                stList.add( st );
            }
        }
        return stList;
    }

    /**
     * A NotInitializedException from the owner lookup reaches the caller unwrapped, unlike in the
     * core filters.
     */
    public final Integer getMkSstCounterIndex( final ScheduleTable sst ) throws NotInitializedException
    // for MK: AUTOCORE counter index corresponds to schedule table list index of specified core
    {
        final Integer owningCoreId = sst.getOwningApplication().getPhyCoreAssignment();
        return getElementsOnCore( owningCoreId ).getId( sst );
    }

    /**
     * Collects MK tables whose owning application sits on coreId; an uninitialized owner becomes a
     * CtxtException, as in the AUTOCORE variant.
     */
    public final ScheduleTableList getMkScheduleTables( final Integer coreId )
    {
        final ScheduleTableList stList = m_objectCreator.createScheduleTableList( m_messages, m_archProperties );
        try
        {
            for ( final ScheduleTable st: m_osElements )
            {
                if ( ScheduleTableType.MK == st.getType() && st.getOwningApplication().getPhyCoreAssignment()==coreId )
                {
                    stList.add( st );
                }
            }
            return stList;
        }
        catch ( final NotInitializedException ex )
        {
            throw new CtxtException( "Failed to determine core id of simple schedule table." );
        }
    }

    public final Integer getNumMkScheduleTables()
    {
        return getMkScheduleTables().size();
    }

    public final Integer getNumMkScheduleTables( final Integer coreId )
    {
        return getMkScheduleTables( coreId ).size();
    }

    /**
     * Yields the indices 0 to n-1, where n is the largest expiry point count of any table. Tables
     * with 3 and 5 points give [0, 1, 2, 3, 4]; with no tables or no points the list stays empty.
     */
    public final ArrayList<Integer> getScTblMaxEntries()
    {
        ArrayList<Integer> maxEntriesList = new ArrayList<>();
        Integer maxEntries = 0;
        for ( ScheduleTable scTbl : m_osElements )
        {
            if( scTbl.getExpiryPoints().size() > maxEntries )
            {
                maxEntries = scTbl.getExpiryPoints().size();
            }
        }
        if (maxEntries > 0)
        {
            maxEntriesList = (ArrayList<Integer>) IntStream.range( 0, maxEntries ).boxed().collect( Collectors.toList() );
        }
        return maxEntriesList;
    }
}
