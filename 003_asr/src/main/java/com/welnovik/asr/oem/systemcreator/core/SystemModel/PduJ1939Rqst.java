package com.welnovik.asr.oem.systemcreator.core.SystemModel;

/**
 * Pdu used by TP for request messages
 */
public class PduJ1939Rqst extends PduIGeneralPurpose
{

	/**
	 * Fixed general purpose type passed to PduIGeneralPurpose.
	 */
	public PduJ1939Rqst(String name)
	{
		super(name, "J1939_RQST");
	}

}
