/*
 * Walks an AUTOSAR package tree depth first, yielding each package before its nested packages. A
 * stack holds one iterator per level; next takes from the top, then pushes the children of the
 * package it returns.
 */
package com.welnovik.asr.artopcmd.common;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class EbARPackageIterator<T extends ARPackage> implements Iterator<T>
{
    LinkedList<Iterator<? extends ARPackage>> iterators = new LinkedList<Iterator<? extends ARPackage>>();
    
    public EbARPackageIterator( AUTOSAR input )
    {
        // Starting from the root's package list means the AUTOSAR root itself is never yielded; an
        // empty list makes hasNext false at once.
        iterators.add( input.getArPackages().iterator() );
    }

    public EbARPackageIterator( T input )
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
        ARPackage next = iterators.getLast().next();

        // Popping before pushing keeps every stacked iterator non-empty, so hasNext only checks
        // the top. Example: A with children A1 and A2, then B, yields A, A1, A2, B.
        if ( !iterators.getLast().hasNext() )
        {
            iterators.removeLast();
        }

        if ( !next.getArPackages().isEmpty() )
        {
            iterators.add( next.getArPackages().iterator() );
        }
        
        return (T)next;
    }
}
