/*
 * Diagnostic PDU of the system model whose AUTOSAR DcmIPdu is built once from the PDU name, the
 * size and the diagnostic type chosen by setType.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibexcore.corecommunication.DcmIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.DiagPduType;

import com.welnovik.asr.artopcmd.common.factory.DcmIPduFactory;

public class PduDcmIPdu extends PduBase {

    private DcmIPdu m_Pdu;
    private Type m_Type = Type.none;
    private String m_ConnectionId;
    private String m_ChannelId;
    
    /**
     * rq and func both map to DIAG_REQUEST, and rs and roe map to DIAG_RESPONSE; none carries no
     * diagnostic type.
     */
    public static enum Type
    {
        rq(DiagPduType.DIAG_REQUEST),
        rs(DiagPduType.DIAG_RESPONSE),
        func(DiagPduType.DIAG_REQUEST),
        roe(DiagPduType.DIAG_RESPONSE),
        none(null);
        
        public final DiagPduType diagPduType;
        Type(DiagPduType diagPduType)
        {
            this.diagPduType = diagPduType;
        }
    }
    public PduDcmIPdu(String name) {
        super(name);
    }
    
    public void setType(Type type)
    {
        m_Type = type;
    }
    
    public Type getType()
    {
        return m_Type;
    }
    
    public void setConnectionId(String id)
    {
        m_ConnectionId = id;
    }
    
    public void setChannelId(String id)
    {
        m_ChannelId = id;
    }
    
    public String getConnectionId()
    {
        return m_ConnectionId;
    }
    
    /**
     * Cached after the first call, so later setType or size changes do not reach the built PDU.
     * With Type none, null is passed as the diagnostic type.
     */
    @Override
    public DcmIPdu getArPdu()
    {
        if (m_Pdu == null)
        {
            m_Pdu = new DcmIPduFactory()
                .ShortName(getPduName())
                .Length(m_Size)
                .DiagPduType(m_Type.diagPduType)
                .validateSystem(false)
                .create();
        }
        return m_Pdu;
    }

}
