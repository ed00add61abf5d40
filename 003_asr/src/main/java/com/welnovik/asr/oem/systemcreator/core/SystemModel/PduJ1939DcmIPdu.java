/*
 * Builds a J1939DcmIPdu named by getPduName with length m_Size on the first getArPdu call, and
 * returns that same object on every later call.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibexcore.corecommunication.J1939DcmIPdu;
import autosar40.util.Autosar40Factory;

public class PduJ1939DcmIPdu extends PduBase
{
	private J1939DcmIPdu m_Pdu;

	public PduJ1939DcmIPdu(String name)
	{
		super(name);
	}

	@Override
	public J1939DcmIPdu getArPdu()
	{
		if (m_Pdu == null)
		{
			m_Pdu = Autosar40Factory.eINSTANCE.createJ1939DcmIPdu();
			m_Pdu.unsetUuid();
			m_Pdu.setShortName(getPduName());
			m_Pdu.setLength(m_Size);
		}

		return m_Pdu;
	}
}
