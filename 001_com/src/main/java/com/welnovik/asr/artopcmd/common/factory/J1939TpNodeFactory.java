/*
 * Builds J1939 transport-protocol nodes: TpAddress and Connector store an address and a
 * communication connector, and doCreate sets each on the node only if it was given.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.transportprotocols.J1939TpNode;
import autosar40.system.transportprotocols.TpAddress;

public class J1939TpNodeFactory extends IdentifiableFactory<J1939TpNodeFactory, J1939TpNode>
{
    protected TpAddress TpAddress;
    
    protected CommunicationConnector Connector;
    
    @Override
    protected void doCreate(J1939TpNode Element)
    {
        if (TpAddress != null)     {
            Element.setTpAddress(TpAddress);
        }
        
        if (Connector != null)     {
            Element.setConnector(Connector);
        }
    }
    
    /**
    * {@inheritDoc}
    */
    @Override
    public String autocalculateShortName()
    {
        // No short name is derived for nodes; null is returned whatever fields are set.
        return null;
    }

    
    public J1939TpNodeFactory TpAddress(TpAddress TpAddress)
    {
        this.TpAddress = TpAddress;
        return this;
    }

    
    public J1939TpNodeFactory Connector(CommunicationConnector Connector)
    {
        this.Connector = Connector;
        return this;
    }
    
}
