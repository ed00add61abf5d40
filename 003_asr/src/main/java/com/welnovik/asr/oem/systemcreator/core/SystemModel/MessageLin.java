/*
 * A LIN unconditional frame in the system model. Setters store delay, table position, frame length
 * and identifier, and from these the AUTOSAR frame, frame triggering and schedule-table entry are
 * built. The frame and triggering are created lazily once and then cached. Building the triggering
 * first builds the frame, then adds the frame ports already created and a conditional reference to
 * each PduISignal child's triggering.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4lin.lincommunication.ApplicationEntry;
import autosar40.system.fibex.fibex4lin.lincommunication.LinChecksumType;
import autosar40.system.fibex.fibex4lin.lincommunication.LinFrameTriggering;
import autosar40.system.fibex.fibex4lin.lincommunication.LinUnconditionalFrame;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.factory.LinUnconditionalFrameFactory;

import org.eclipse.emf.common.util.EList;

public class MessageLin extends Message
{

    public MessageLin(String name)
    {
        super(name);
    }

    /**
     * These boxed fields stay null until their setters are called.
     */
    private Double m_Delay;

    private Integer m_Position;

    private Integer m_FrameLength;

    private Integer m_Identifier;

    /**
     * Always ENHANCED, since no setter in this class changes it.
     */
    private LinChecksumType m_LinChecksum = LinChecksumType.ENHANCED;

    public void setDelay(double delay)
    {
        m_Delay = delay;
    }

    public void setPosition(int position)
    {
        m_Position = position;
    }

    public void setFrameLength(int frameLength)
    {
        m_FrameLength = frameLength;
    }

    public void setIdentifier(int id)
    {
        m_Identifier = id;
    }

    LinFrameTriggering m_FrameTriggering;

    /**
     * A new entry is created on every call, but each entry points at the same cached frame
     * triggering.
     */
    public ApplicationEntry getArApplicationEntry()
    {
        ApplicationEntry applicationEntry = Autosar40Factory.eINSTANCE.createApplicationEntry();
        applicationEntry.setDelay(m_Delay);
        applicationEntry.setPositionInTable(m_Position);
        applicationEntry.setFrameTriggering(getArFrameTriggering());
        return applicationEntry;
    }

    private LinUnconditionalFrame m_LinFrame;

    @Override
    public Frame getArFrame()
    {
        if (m_LinFrame == null)
        {
            // The length comes from setFrameLength and is null if that setter was never called.
            m_LinFrame = new LinUnconditionalFrameFactory().validateSystem(false).ShortName(getFrameName()).Length(m_FrameLength).create();
            // Points every PDU child's frame mapping at the new frame. PDUs added after the first
            // call are not re-pointed here.
            for (PduBase pdu : getChilds(PduBase.class).values())
                pdu.getArPduToFrameMapping().setFrame(m_LinFrame);
        }
        return m_LinFrame;
    }

    @Override
    public LinFrameTriggering getArFrameTriggering()
    {
        if (m_FrameTriggering == null)
        {
            m_FrameTriggering = Autosar40Factory.eINSTANCE.createLinFrameTriggering();
            m_FrameTriggering.unsetUuid();
            m_FrameTriggering.setShortName("FT_" + getFrameName());
            m_FrameTriggering.setFrame(getArFrame());
            m_FrameTriggering.setIdentifier(m_Identifier);
            m_FrameTriggering.setLinChecksum(m_LinChecksum);

            // Ports are copied from m_FramePorts as it is now; ports created later are not added
            // to this triggering.
            EList<FramePort> framePorts = m_FrameTriggering.getFramePorts();
            for (FramePort port : m_FramePorts.values())
                framePorts.add(port);

            for (PduISignal pdu : getChilds(PduISignal.class).values())
            {
                // Each PDU triggering is wrapped in a conditional reference, because the LIN
                // triggering's list holds these wrappers and not the triggerings themselves.
                PduTriggeringRefConditional arPduTriggeringRefConditional = Autosar40Factory.eINSTANCE.createPduTriggeringRefConditional();
                arPduTriggeringRefConditional.setPduTriggering(pdu.getArPduTriggering());
                m_FrameTriggering.getPduTriggerings().add(arPduTriggeringRefConditional);
            }
        }
        return m_FrameTriggering;
    }
}
