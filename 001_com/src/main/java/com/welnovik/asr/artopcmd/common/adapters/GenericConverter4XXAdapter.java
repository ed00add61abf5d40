/*
 * Extends the Artop AUTOSAR 4.0 converter adapter so that the resource version descriptor it
 * reports is the metamodel descriptor given to the constructor.
 */
package com.welnovik.asr.artopcmd.common.adapters;

import org.artop.aal.autosar40.converters.adapters.AbstractConverter40Adapter;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

public class GenericConverter4XXAdapter extends AbstractConverter40Adapter
{

    public final IMetaModelDescriptor RELEASE_DESCRIPTOR;

    public GenericConverter4XXAdapter(IMetaModelDescriptor releaseDesciptor)
    {
        this.RELEASE_DESCRIPTOR = releaseDesciptor;
    }

    /**
     * Returns the descriptor fixed at construction, so one class can serve any 4.x release the
     * caller picks.
     */
    @Override
    public IMetaModelDescriptor getResourceVersionDescriptor()
    {
        return RELEASE_DESCRIPTOR;
    }

}
