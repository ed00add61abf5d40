/*
 * Wraps an AUTOSAR GeneralPurposePdu whose category is fixed at construction.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposePdu;
import autosar40.util.Autosar40Factory;

public class PduGeneralPurpose extends PduBase {

    private GeneralPurposePdu m_Pdu;
    private String m_Category;

    public PduGeneralPurpose(String name, String category) 
    {
        super(name);
        m_Category = category;
    }

    /**
     * Built once and cached. The name comes from getPduName and the length from the base's size,
     * both read on the first call only.
     */
    @Override
    public GeneralPurposePdu getArPdu()
    {
        if (m_Pdu == null)
        {
            m_Pdu = Autosar40Factory.eINSTANCE.createGeneralPurposePdu();
            m_Pdu.unsetUuid();
            m_Pdu.setCategory(m_Category);
            m_Pdu.setShortName(getPduName());
            m_Pdu.setLength(m_Size);
        }
        return m_Pdu;
    }


}
