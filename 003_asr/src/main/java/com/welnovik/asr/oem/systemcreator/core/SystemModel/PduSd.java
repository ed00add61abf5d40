package com.welnovik.asr.oem.systemcreator.core.SystemModel;

/**
 * Pdu used by SOME/IP SD
 */
public class PduSd extends PduGeneralPurpose
{
	public PduSd(String name)
	{
		super(name, "SD");
		// Fixed default size, set after the super constructor runs.
		setSize(1464);
	}
}
