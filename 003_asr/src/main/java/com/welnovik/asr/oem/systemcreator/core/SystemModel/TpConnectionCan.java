/*
 * Builds one AUTOSAR CAN TP connection for a data PDU and an optional flow-control PDU within a
 * TpChannelCan. The SDU and the addressing type come from the data PDU's diagnostic child. The
 * transmitter and receivers come from the data PDU's ECUs as TP nodes on the channel's network.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.system.transportprotocols.CanTpNode;
import autosar40.system.transportprotocols.NetworkTargetAddressType;

import com.welnovik.asr.artopcmd.common.factory.CanTpConnectionFactory;

import java.util.Map;

public class TpConnectionCan extends TpConnectionAbstract<CanTpConnection>
{

    TpChannelCan m_TpChannel;
    PduN         m_DataPdu;
    PduN         m_FlowPdu;

    TpConnectionCan(TpChannelCan tpChannel, PduN dataPdu, PduN flowPdu)
    {
        m_TpChannel = tpChannel;
        m_DataPdu = dataPdu;
        m_FlowPdu = flowPdu;
    }

    @Override
    protected CanTpConnection createArTpConnection()
    {
        // Takes the first PduDcmIPdu child as the SDU, as TpChannelCan does when assigning roles.
        PduDcmIPdu sdu = m_DataPdu.getChilds(PduDcmIPdu.class).values().iterator().next();

        // Padding is always on and transmit cancellation always off. The flow-control PDU is
        // passed as null for functional and response-on-event connections.
        CanTpConnection connection = new CanTpConnectionFactory().TpChannel(m_TpChannel.getArTpChannel()).DataPdu(m_DataPdu.getArPdu())
                .FlowControlPdu(m_FlowPdu != null ? m_FlowPdu.getArPdu() : null).TpSdu(sdu.getArPdu()).TaType(getNetworkAddressType(sdu))
                .PaddingActivation(true).TransmitCancellation(false).create();

        // Without a sender, the connection is left with no transmitter. Each ECU in the receiver
        // map is still added as a receiver.
        if (m_DataPdu.getSender() != null)
        {
            connection.setTransmitter(m_DataPdu.getSender().getArTpNode(m_TpChannel.getNetwork(), CanTpNode.class));
        }
        for (Map.Entry<String, Ecu> receiver : m_DataPdu.getReceivers().entrySet())
        {
            connection.getReceivers().add(receiver.getValue().getArTpNode(m_TpChannel.getNetwork(), CanTpNode.class));
        }

        return connection;
    }

    private NetworkTargetAddressType getNetworkAddressType(PduDcmIPdu sdu)
    {
        MessageCan message = sdu.getParent(MessageCan.class);
        // Functional and response-on-event SDUs get functional addressing, and request and
        // response SDUs get physical addressing, each with the CAN FD variant when the parent
        // message is CAN FD. For example, a request on a CAN FD message gives PHYSICAL_CAN_FD. Any
        // other type gives null.
        switch (sdu.getType())
        {
        case func:
        case roe:
            return message.getIsCanFD() ? NetworkTargetAddressType.FUNCTIONAL_CAN_FD : NetworkTargetAddressType.FUNCTIONAL;
        case rs:
        case rq:
            return message.getIsCanFD() ? NetworkTargetAddressType.PHYSICAL_CAN_FD : NetworkTargetAddressType.PHYSICAL;
        default:
            return null;
        }
    }
}
