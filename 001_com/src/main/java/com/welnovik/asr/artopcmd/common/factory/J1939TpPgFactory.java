/*
 * Builds J1939 transport-protocol parameter groups from a PGN, a TP SDU, a direct PDU and any
 * number of SDUs. Each setter returns this for chaining, and doCreate writes the single values
 * only when non-null and appends the collected SDUs to the element's own list.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.transportprotocols.J1939TpPg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class J1939TpPgFactory extends ARObjectFactory<J1939TpPgFactory, J1939TpPg>
{
    /**
     * Integer rather than int, so an unset PGN stays null and is skipped in doCreate instead of
     * writing 0.
     */
    protected Integer Pgn;
    
    protected IPdu TpSdu;
    
    protected NPdu DirectPdu;
    
    protected List<IPdu> Sdu = new ArrayList<IPdu>();
    
    @Override
    protected void doCreate(J1939TpPg Element)
    {
        if (Pgn != null)     {
            Element.setPgn(Pgn);
        }
        
        if (TpSdu != null)     {
            Element.setTpSdu(TpSdu);
        }
        
        if (DirectPdu != null)     {
            Element.setDirectPdu(DirectPdu);
        }
        Element.getSdus().addAll(Sdu);
    }
    
    public J1939TpPgFactory Pgn(Integer Pgn)
    {
        this.Pgn = Pgn;
        return this;
    }

    
    public J1939TpPgFactory TpSdu(IPdu TpSdu)
    {
        this.TpSdu = TpSdu;
        return this;
    }

    
    public J1939TpPgFactory DirectPdu(NPdu DirectPdu)
    {
        this.DirectPdu = DirectPdu;
        return this;
    }

    
    public J1939TpPgFactory Sdu(IPdu Sdu)
    {
        this.Sdu.add(Sdu);
        return this;
    }
    
    public J1939TpPgFactory Sdu(Collection<IPdu> Sdu)
    {
        this.Sdu.addAll(Sdu);
        return this;
    }
    
}
