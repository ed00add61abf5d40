/*
 * Groups the diagnostic PDUs of one CAN transport channel by role (request, response, functional,
 * response-on-event) and derives the AUTOSAR channel and its connections from them. Both the
 * channel and the connection list are built once and cached. Every addPdu call must therefore come
 * before the first getArTpChannel or getTpConnections call, or later PDUs are ignored.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.transportprotocols.CanTpChannel;
import autosar40.system.transportprotocols.CanTpChannelModeType;
import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.util.Autosar40Factory;

import java.util.ArrayList;
import java.util.List;

public class TpChannelCan extends NamedObject
{
    PduN                     m_RqPdu;
    PduN                     m_RsPdu;
    PduN                     m_FuncPdu;
    PduN                     m_RoePdu;
    Network                  m_Network;
    List<TpConnectionCan>    m_Connections;
    CanTpChannel             m_ArTpChannel;

    public TpChannelCan(String name)
    {
        super(name);
    }

    Network getNetwork()
    {
        return m_Network;
    }

    public void addPdu(PduN nPdu)
    {
        // The role comes from the first PduDcmIPdu child. A PDU with no such child throws
        // NoSuchElementException. A second PDU with the same role replaces the first, and unknown
        // roles are dropped.
        PduDcmIPdu sdu = nPdu.getChilds(PduDcmIPdu.class).values().iterator().next();
        switch (sdu.getType())
        {
        case func:
            m_FuncPdu = nPdu;
            break;
        case rq:
            m_RqPdu = nPdu;
            break;
        case roe:
            m_RoePdu = nPdu;
            break;
        case rs:
            m_RsPdu = nPdu;
            break;
        default:
            break;
        }
    }

    public CanTpChannel getArTpChannel()
    {
        if (m_ArTpChannel == null)
        {
            m_ArTpChannel = Autosar40Factory.eINSTANCE.createCanTpChannel();
            m_ArTpChannel.unsetUuid();
            m_ArTpChannel.setShortName(m_Name);
            // The channel is full duplex only when both a request and a response PDU are present.
            // For example, request plus functional alone gives half duplex.
            if (m_RqPdu != null && m_RsPdu != null)
            {
                m_ArTpChannel.setChannelMode(CanTpChannelModeType.FULL_DUPLEX_MODE);
            }
            else
            {
                m_ArTpChannel.setChannelMode(CanTpChannelModeType.HALF_DUPLEX_MODE);
            }
        }
        return m_ArTpChannel;
    }

    public List<TpConnectionCan> getTpConnections()
    {
        if (m_Connections == null)
        {
            m_Connections = new ArrayList<TpConnectionCan>();
            // The request and the response each use the other as their flow-control PDU.
            // Functional and response-on-event connections have no flow control.
            if (m_RqPdu != null)
            {
                m_Connections.add(new TpConnectionCan(this, m_RqPdu, m_RsPdu));
            }
            if (m_RsPdu != null)
            {
                m_Connections.add(new TpConnectionCan(this, m_RsPdu, m_RqPdu));
            }
            if (m_FuncPdu != null)
            {
                m_Connections.add(new TpConnectionCan(this, m_FuncPdu, null));
            }
            if (m_RoePdu != null)
            {
                m_Connections.add(new TpConnectionCan(this, m_RoePdu, null));
            }
        }
        return m_Connections;

    }

    public List<CanTpConnection> getArTpConnections()
    {
        // Builds a new list on each call, but each entry is the AUTOSAR connection cached in its
        // TpConnectionCan, so repeated calls return the same objects.
        List<CanTpConnection> connections = new ArrayList<CanTpConnection>();
        for (TpConnectionCan connection : getTpConnections())
        {
            connections.add(connection.getArTpConnection());
        }
        return connections;
    }

}
