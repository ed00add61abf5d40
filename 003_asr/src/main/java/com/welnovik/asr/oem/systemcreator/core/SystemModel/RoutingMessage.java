package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4multiplatform.IPduMapping;
import autosar40.system.fibex.fibex4multiplatform.TargetIPduRef;
import autosar40.util.Autosar40Factory;

/**
 * A routing from one PDU to another, turned on demand into an AUTOSAR IPduMapping built from both
 * PDUs' triggerings.
 */
public class RoutingMessage
{
    private PduBase m_SourcePdu;
    private PduBase m_TargetPdu;
    private IPduMapping m_ArIPduMapping;

    public RoutingMessage(PduBase sourcePdu, PduBase targetPdu)
    {
        super();
        this.m_SourcePdu = sourcePdu;
        this.m_TargetPdu = targetPdu;
    }

    IPduMapping getArIPduMapping()
    {
        // Built once. exists() reports whether this has happened, which lets RoutingGateway add
        // each mapping only one time.
        if (m_ArIPduMapping == null)
        {
            m_ArIPduMapping = Autosar40Factory.eINSTANCE.createIPduMapping();
            TargetIPduRef tgtIPduRef = Autosar40Factory.eINSTANCE.createTargetIPduRef();

            m_ArIPduMapping.setSourceIPdu(m_SourcePdu.getArPduTriggering());
            m_ArIPduMapping.setTargetIPdu(tgtIPduRef);

            tgtIPduRef.setTargetIPdu(m_TargetPdu.getArPduTriggering()); //TODO : if the pdu has side AUTOSAR SWC's the source and target PortPrototypes have to be assigned same way

        }
        return m_ArIPduMapping;
    }

    /**
     * Check if a AR IPduMapping object has be created.
     *
     * @return true - mapping object exists, false if not.
     */
    boolean exists()
    {
        // Changes from false to true on the first getArIPduMapping call and never goes back.
        return m_ArIPduMapping != null;
    }
}
