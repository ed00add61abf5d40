/*
 * Builds an NPdu named by getPduName with length m_Size on the first getArPdu call, then returns
 * that cached object.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.util.Autosar40Factory;

public class PduN extends PduBase {

	private NPdu m_Pdu;

	public PduN(String name) {
		super(name);
	}

	@Override
	public NPdu getArPdu() {
		if (m_Pdu == null) {
			m_Pdu = Autosar40Factory.eINSTANCE.createNPdu();
			m_Pdu.unsetUuid();
			m_Pdu.setShortName(getPduName());
			m_Pdu.setLength(m_Size);
		}
		return m_Pdu;
	}

}
