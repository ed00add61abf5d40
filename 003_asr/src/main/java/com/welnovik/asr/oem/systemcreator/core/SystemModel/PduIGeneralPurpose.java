/*
 * Wraps an AUTOSAR GeneralPurposeIPdu, the I-PDU variant, with a category fixed at construction.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposeIPdu;
import autosar40.util.Autosar40Factory;

public class PduIGeneralPurpose extends PduBase {

    private GeneralPurposeIPdu m_Pdu;
    private String m_Category;

    public PduIGeneralPurpose(String name, String category)
    {
        super(name);
        m_Category = category;
    }

    /**
     * Built once on the first call and cached, taking the name from getPduName and the length from
     * the base's size at that moment.
     */
    @Override
    public GeneralPurposeIPdu getArPdu() 
    {
        if (m_Pdu == null)
        {
            m_Pdu = Autosar40Factory.eINSTANCE.createGeneralPurposeIPdu();
            m_Pdu.unsetUuid();
            m_Pdu.setCategory(m_Category);
            m_Pdu.setShortName(getPduName());
            m_Pdu.setLength(m_Size);
        }
        return m_Pdu;
    }
    
}
