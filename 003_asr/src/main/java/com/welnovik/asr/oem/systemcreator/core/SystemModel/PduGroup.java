/*
 * Models a named communication I-PDU group of one ECU instance and the ISignal PDUs in it.
 * getArPduGroup either reuses the ECU instance's group with the same short name or creates one and
 * registers it on the instance. It then adds a reference to every PDU gathered so far. addPdu
 * records PDUs before that point and adds references directly afterwards. setEcuInstance must be
 * called before the first getArPduGroup call.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.factory.ISignalIPduGroupFactory;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.util.LinkedHashSet;
import java.util.Set;

public class PduGroup
{
    String                      m_Name;
    CommunicationDirectionType  m_Direction;
    String                      m_CommMode;
    EcuInstance                 m_EcuInstance;
    ISignalIPduGroup            m_ISignalIPduGroup;

    /**
     * Insertion-ordered and free of duplicates; it feeds the references written when the group is
     * first built.
     */
    Set<PduISignal>             m_Pdus = new LinkedHashSet<PduISignal>();

    public String getName()
    {
        return m_Name;
    }

    public PduGroup(String name, CommunicationDirectionType direction, String commMode)
    {
        m_Name = name;
        m_Direction = direction;
        m_CommMode = commMode;
    }

    public void setEcuInstance(EcuInstance ecuInstance)
    {
        m_EcuInstance = ecuInstance;
    }

    /**
     * m_EcuInstance must be set, or the loop throws a NullPointerException. When several
     * associated groups share the name, the last one found is used.
     */
    public ISignalIPduGroup getArPduGroup()
    {
        if (m_ISignalIPduGroup == null)
        {
            for (ISignalIPduGroup iSignalIPduGroup : m_EcuInstance.getAssociatedComIPduGroups())
            {
                if (iSignalIPduGroup.getShortName().equals(m_Name))
                {
                    m_ISignalIPduGroup = iSignalIPduGroup;
                }
            }
            if (m_ISignalIPduGroup == null)
            {
                m_ISignalIPduGroup =
                    new ISignalIPduGroupFactory()
                        .EcuInstance(m_EcuInstance)
                        .System(Main.instance.SystemModel.getSystem())
                        .ShortName(m_Name)
                        .CommunicationDirectionType(m_Direction)
                        .CommunicationMode(m_CommMode)
                        .create();
                m_EcuInstance.getAssociatedComIPduGroups().add(m_ISignalIPduGroup);
            }

            // References are appended to the group even when it was reused, next to whatever
            // references it already held.
            for (PduISignal pdu : m_Pdus)
            {
                ISignalIPduRefConditional iSignalIPduRefConditional = Autosar40Factory.eINSTANCE.createISignalIPduRefConditional();
                iSignalIPduRefConditional.setISignalIPdu(pdu.getArPdu());
                m_ISignalIPduGroup.getISignalIPdus().add(iSignalIPduRefConditional);
            }
        }
        return m_ISignalIPduGroup;
    }

    /**
     * Also records this group on the PDU, so each side knows the other.
     */
    public void addPdu(PduISignal pdu)
    {
        pdu.getPduGroups().add(this);
        if (m_ISignalIPduGroup != null)
        {
            ISignalIPduRefConditional iSignalIPduRefConditional = Autosar40Factory.eINSTANCE.createISignalIPduRefConditional();
            iSignalIPduRefConditional.setISignalIPdu(pdu.getArPdu());
            m_ISignalIPduGroup.getISignalIPdus().add(iSignalIPduRefConditional);
        }
        m_Pdus.add(pdu);
    }

}
