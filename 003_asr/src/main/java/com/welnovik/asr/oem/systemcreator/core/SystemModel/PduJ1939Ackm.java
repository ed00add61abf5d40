package com.welnovik.asr.oem.systemcreator.core.SystemModel;

/**
 * Pdu used by TP for acknowledge messages
 */
public class PduJ1939Ackm extends PduIGeneralPurpose
{

	/**
	 * Fixed general purpose type passed to PduIGeneralPurpose.
	 */
	public PduJ1939Ackm(String name)
	{
		super(name, "J1939_ACKM");
	}

}
