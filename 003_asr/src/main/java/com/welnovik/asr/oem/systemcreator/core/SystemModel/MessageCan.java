/*
 * A CAN frame in the system model. It is either created empty by name and filled through setters,
 * or loaded from an existing CAN frame triggering. Setters only store values, and the AUTOSAR
 * frame and frame triggering are built lazily on first request and then cached, so settings and
 * PDUs must be in place before that. Building the triggering first builds the frame, then collects
 * the triggerings of the PduISignal children and the frame ports already created.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrame;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameRxBehaviorEnum;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameTriggering;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameTxBehaviorEnum;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.CanFrameFactory;
import com.welnovik.asr.artopcmd.common.factory.CanFrameTriggeringFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageCan extends Message
{

	public MessageCan(String name) {
		super(name);
	}

	public MessageCan(FrameTriggering frameTriggering)
	{
		// Takes the generic type but casts it, so a triggering that is not a CAN triggering fails
		// with ClassCastException.
		this((CanFrameTriggering) frameTriggering);
	}

	public MessageCan(CanFrameTriggering frameTriggering)
	{
		// The message takes the frame's short name. The frame, the triggering and the existing
		// ports are reused as they are, so the lazy builders below return them instead of creating
		// new ones.
		super(frameTriggering.getFrame().getShortName());
		m_CanFrame = (CanFrame) frameTriggering.getFrame();
		m_FrameTriggering = (CanFrameTriggering) frameTriggering;
		existing = true;
		for (FramePort port : m_FrameTriggering.getFramePorts())
			m_FramePorts.put(port.getCommunicationConnector(), port);
		loadPdus(m_CanFrame);
	}
	
	public void setId(long id)
	{
		setId((int) id);
	}
	
	public void setId(int id)
	{
		m_Id = id;
	}	
	
	public int getId() 
	{
		return m_Id;
	}	
	
	public void setCanFD(boolean canfd)
	{
		m_IsCanFD = canfd;
	}
	
	public boolean getIsCanFD()
	{
		return m_IsCanFD;
	}
	
	public void setIdType(CanAddressingModeType idType)
	{
		m_IdType = idType;
	}
	
	public void setDlc(int dlc)
	{
		m_Dlc = dlc;
	}
	
	public int getDlc()
	{
		return m_Dlc;
	}
	
	public void setIdRange(Long idMin, Long idMax)
	{
		m_LowerId = idMin;
		m_UpperId = idMax;
	}

	/**
	 * Returns a one-entry map from the lower ID to the upper ID; both are null until setIdRange is
	 * called.
	 */
	public Map<Long, Long> getIdRange()
	{
		LinkedHashMap<Long, Long> mapList = new LinkedHashMap<Long, Long>() ;
		mapList.put(m_LowerId, m_UpperId);
		return mapList;
	}
	
	/**
	 * The same mask is stored for both receive and transmit.
	 */
	public void setIdMask(Long idMask)
	{
		m_TxMask = idMask;
		m_RxMask = idMask;
	}

	private int m_Id;

	/**
	 * Defaults to standard addressing, which is the only mode the 0x800 limit check in
	 * getArFrameTriggering applies to.
	 */
	private CanAddressingModeType m_IdType = CanAddressingModeType.STANDARD;
	
	private int m_Dlc;

	private boolean m_IsCanFD = false;

	private Long m_UpperId;

	private Long m_LowerId;

	private Long m_RxMask;

	private Long m_TxMask;

	CanFrameTriggering m_FrameTriggering;

	private CanFrame m_CanFrame;

	@Override
	public Frame getArFrame()
	{
		if (m_CanFrame == null)
		{
			 // The frame length is the DLC as last set; if setDlc was never called, the length is
			 // 0.
			 m_CanFrame = new CanFrameFactory().validateSystem(false).ShortName(getFrameName()).Length(m_Dlc).create();
			// Points every PDU child's frame mapping at the new frame. PDUs added after the first
			// call are not re-pointed here.
			for (PduBase pdu : getChilds(PduBase.class).values())
				pdu.getArPduToFrameMapping().setFrame(m_CanFrame);
		}
		return m_CanFrame;
	}

	@Override
	public CanFrameTriggering getArFrameTriggering()
	{
		if (m_FrameTriggering == null)
		{
			// Standard IDs have 11 bits, so 0x7FF (2047) is the largest allowed value. An ID of
			// 0x800 (2048) or more is logged as an error, but the triggering is still built.
			if ((m_IdType == CanAddressingModeType.STANDARD) && (m_Id >= 0x800))
				Log.get().Error("Standard Can ID too large for " + m_Name + ": " + m_Id);

			List<PduTriggering> arPduTriggerings = new ArrayList<>();
			for (PduISignal pdu : getChilds(PduISignal.class).values())
				arPduTriggerings.add(pdu.getArPduTriggering());

			// Ports are taken from m_FramePorts as it is at this moment. The CAN FD flag selects
			// both the Rx and the Tx behaviour: CAN_FD when the flag is set, CAN20 otherwise.
			m_FrameTriggering = new CanFrameTriggeringFactory().ShortName("FT_" + getFrameName()).Frame(getArFrame()).Identifier(m_Id).LowerCanId(m_LowerId).UpperCanId(m_UpperId)
					.CanAddressingMode(m_IdType).CanFdFrameSupport(m_IsCanFD)
					.CanFrameRxBehavior(m_IsCanFD ? CanFrameRxBehaviorEnum.CAN_FD : CanFrameRxBehaviorEnum.CAN20)
					.CanFrameTxBehavior(m_IsCanFD ? CanFrameTxBehaviorEnum.CAN_FD : CanFrameTxBehaviorEnum.CAN20)
					.FramePort(m_FramePorts.values()).PduTriggering(arPduTriggerings)
					.RxMask(m_RxMask).TxMask(m_TxMask).create();
		}
		return m_FrameTriggering;
	}

	@Override
	public PduISignal getPdu(String name)
	{
		PduISignal pdu = getChilds(PduISignal.class).get(name);
		if (pdu == null)
		{
			pdu = new PduISignal(name);
			// setParent also registers the PDU as a child of this message, so a later call with
			// the same name finds it.
			pdu.setParent(this);
		}
		return pdu;
	}
}
