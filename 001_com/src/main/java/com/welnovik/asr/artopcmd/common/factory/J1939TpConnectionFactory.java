/*
 * Builds J1939 transport-protocol connections with a fluent builder: each setter stores a value or
 * appends to a list and returns the same factory, so calls can be chained. doCreate then copies
 * what was gathered onto the given connection. The broadcast flag, data PDU and transmitter are
 * applied only when non-null, so an unset one leaves the element's own value in place. The
 * list-valued settings are appended with addAll, so an empty list adds nothing. The lists live in
 * the factory and doCreate never clears them, so a reused factory hands the same PDUs, nodes and
 * parameter groups to the next connection too.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.transportprotocols.J1939TpConnection;
import autosar40.system.transportprotocols.J1939TpNode;
import autosar40.system.transportprotocols.J1939TpPg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class J1939TpConnectionFactory extends TpConnectionFactory<J1939TpConnectionFactory, J1939TpConnection>
{
    protected Boolean Broadcast;
    
    protected NPdu DataPdu;
    
    protected List<NPdu> FlowControlPdu = new ArrayList<NPdu>();
    
    protected List<J1939TpPg> J1939TpPg = new ArrayList<J1939TpPg>();
    
    protected J1939TpNode Transmitter;
    
    protected List<J1939TpNode> Receiver = new ArrayList<J1939TpNode>();
    
    @Override
    protected void doCreate(J1939TpConnection Element)
    {
        if (Broadcast != null)     {
            Element.setBroadcast(Broadcast);
        }
        
        if (DataPdu != null)     {
            Element.setDataPdu(DataPdu);
        }
        
        // Appends rather than replaces, so flow-control PDUs the element already holds stay and
        // the factory's list order is kept after them.
        Element.getFlowControlPdus().addAll(FlowControlPdu);
        
        if (Transmitter != null)     {
            Element.setTransmitter(Transmitter);
        }
        
        Element.getReceivers().addAll(Receiver);
        
        Element.getTpPgs().addAll(J1939TpPg);
    }
    
    /**
     * Boolean, not boolean, so null can mean "leave the element's broadcast flag unchanged" in
     * doCreate.
     */
    public J1939TpConnectionFactory Broadcast(Boolean Broadcast)
    {
        this.Broadcast = Broadcast;
        return this;
    }

    
    public J1939TpConnectionFactory DataPdu(NPdu DataPdu)
    {
        this.DataPdu = DataPdu;
        return this;
    }

    
    public J1939TpConnectionFactory FlowControlPdu(NPdu FlowControlPdu)
    {
        this.FlowControlPdu.add(FlowControlPdu);
        return this;
    }
    
    public J1939TpConnectionFactory FlowControlPdu(Collection<NPdu> FlowControlPdu)
    {
        this.FlowControlPdu.addAll(FlowControlPdu);
        return this;
    }

    
    public J1939TpConnectionFactory J1939TpPg(J1939TpPg J1939TpPg)
    {
        this.J1939TpPg.add(J1939TpPg);
        return this;
    }
    
    public J1939TpConnectionFactory J1939TpPg(Collection<J1939TpPg> J1939TpPg)
    {
        this.J1939TpPg.addAll(J1939TpPg);
        return this;
    }

    
    public J1939TpConnectionFactory Transmitter(J1939TpNode Transmitter)
    {
        this.Transmitter = Transmitter;
        return this;
    }

    
    public J1939TpConnectionFactory Receiver(J1939TpNode Receiver)
    {
        this.Receiver.add(Receiver);
        return this;
    }
    
    public J1939TpConnectionFactory Receiver(Collection<J1939TpNode> Receiver)
    {
        this.Receiver.addAll(Receiver);
        return this;
    }
    
}
