/*
 * Collects signal and PDU routings for one gateway and turns them into an AUTOSAR Gateway. The
 * Gateway is created lazily from the name and ECU, or taken as given when loaded. Each
 * getArGateway call appends mappings only for routings whose mapping has not been created yet, so
 * routings added later are picked up on the next call.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4multiplatform.Gateway;
import autosar40.util.Autosar40Factory;

import java.util.ArrayList;
import java.util.List;

public class RoutingGateway extends NamedObject
{
    private Gateway m_ArGateway;

    private Ecu m_Ecu;

    private List<RoutingSignal> m_SiganlRoutings = new ArrayList<RoutingSignal>();

    private List<RoutingMessage> m_MessageRoutings = new ArrayList<RoutingMessage>();

    public RoutingGateway(String name, Ecu ecu)
    {
        super(name);
        m_Ecu = ecu;
    }

    public RoutingGateway(Gateway arGateway)
    {
        super(arGateway.getShortName());
        m_ArGateway = arGateway;
    }

    /**
     * Asking a routing for its mapping creates it and makes exists() true. A routing added twice
     * therefore yields one mapping, and repeated calls add nothing twice. The ECU is read only
     * when creating, so a loaded gateway needs none.
     */
    Gateway getArGateway()
    {
        if (m_ArGateway == null)
        {
            m_ArGateway = Autosar40Factory.eINSTANCE.createGateway();
            m_ArGateway.unsetUuid();
            m_ArGateway.setShortName(m_Name);
            m_ArGateway.setEcu(m_Ecu.getArEcu());
        }

        for (RoutingSignal routingSignal : m_SiganlRoutings)
        {
            if (!routingSignal.exists())
            {
                m_ArGateway.getSignalMappings().add(routingSignal.getArISignalMapping());
            }
        }

        for (RoutingMessage routingMessage : m_MessageRoutings)
        {
            if (!routingMessage.exists())
            {
                m_ArGateway.getIPduMappings().add(routingMessage.getArIPduMapping());
            }
        }


        return m_ArGateway;
    }

    public void addRouting(RoutingSignal routingSignal)
    {
        m_SiganlRoutings.add(routingSignal);
    }

    public void addRouting(RoutingMessage routingMessage)
    {
        m_MessageRoutings.add(routingMessage);
    }
}
