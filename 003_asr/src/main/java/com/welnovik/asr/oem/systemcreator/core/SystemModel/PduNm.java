/*
 * Builds an NmPdu on the first getArPdu call with the PDU name, m_Size, the unused bit pattern and
 * one mapping per signal child, and caches it. Call setUnusedBitPattern before that call.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.util.Autosar40Factory;

public class PduNm extends PduBase
{
	private NmPdu m_Pdu;

	public PduNm(String name)
	{
		super(name);
	}

	private Integer m_UnusedBitPattern = 0;
	PduTriggering m_PduTriggering;

	public void setUnusedBitPattern(Integer pattern)
	{
		m_UnusedBitPattern = pattern;
	}

	@Override
	public NmPdu getArPdu()
	{
		if (m_Pdu == null)
		{
			m_Pdu = Autosar40Factory.eINSTANCE.createNmPdu();
			m_Pdu.unsetUuid();
			m_Pdu.setShortName(getPduName());
			m_Pdu.setLength(m_Size);
			m_Pdu.setUnusedBitPattern(m_UnusedBitPattern);
			// Every SignalBase child, signal or group, adds its own mapping in child order.
			for (SignalBase signal : getAllChilds(SignalBase.class))
			{
				m_Pdu.getISignalToIPduMappings().add(signal.getArPduMapping());
			}
		}
		return m_Pdu;
	}
}
