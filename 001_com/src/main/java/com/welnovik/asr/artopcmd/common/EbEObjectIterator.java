/*
 * Walks an EMF containment tree depth first, yielding the given object first and then each
 * contained object before its later siblings, using a stack of eContents iterators.
 */
package com.welnovik.asr.artopcmd.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.eclipse.emf.ecore.EObject;

public class EbEObjectIterator<T extends EObject> implements Iterator<T>
{
    LinkedList<Iterator<? extends EObject>> iterators = new LinkedList<Iterator<? extends EObject>>();
    
    public EbEObjectIterator( T input )
    {
        ArrayList<T> list = new ArrayList<T>();
        list.add( input );
        iterators.add( list.iterator() );
    }

    @Override
    public boolean hasNext()
    {
        return !iterators.isEmpty() && iterators.getLast().hasNext();
    }

    @SuppressWarnings( "unchecked" )
    @Override
    public T next()
    {
        EObject next = iterators.getLast().next();

        // Dropping the finished iterator before pushing children keeps every stacked iterator
        // non-empty, which hasNext relies on.
        if ( !iterators.getLast().hasNext() )
        {
            iterators.removeLast();
        }

        if ( !next.eContents().isEmpty() )
        {
            iterators.add( next.eContents().iterator() );
        }
        
        return (T)next;
    }
}
