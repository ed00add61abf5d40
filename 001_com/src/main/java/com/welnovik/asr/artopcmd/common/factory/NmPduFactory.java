/*
 * Factory for network-management PDUs that sets nothing in doCreate and derives no short name,
 * adding nothing to its PduFactory base.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;

public class NmPduFactory extends PduFactory<NmPduFactory, NmPdu>
{
    
    @Override
    protected void doCreate(NmPdu Element)
    {
    }
    
    /**
    * {@inheritDoc}
    */
    @Override
    public String autocalculateShortName()
    {
        return null;
    }
}
