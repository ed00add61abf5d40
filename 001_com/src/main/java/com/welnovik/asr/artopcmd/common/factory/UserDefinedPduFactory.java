package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.UserDefinedPdu;

import java.util.ArrayList;
import java.util.List;

/**
 * A UserDefinedPdu is a PDU which is not directly handled by the communication stack, i.e. this pdu does not have any relation to PduR or any other low-level component. The handling of this pdu is up to the user.
 * 
 * Consistency rules:
 * [constr_1778]  IPduTiming for UserDefinedPdu forbidden [[category: atpstustd]]<br/>
 * As long as no specific tool exist which allows the handling of IPduTiming values for a UserDefinedPdu (KEYWORD "other technical reasons”) the IPduTiming has to be ignored.<br/>
 * </BR>
 */
public class UserDefinedPduFactory extends PduFactory<UserDefinedPduFactory, UserDefinedPdu>
{

	/**
	 * These fields are never applied in doCreate, so the PDU gets no timing or group from them,
	 * which matches constr_1778.
	 */
	protected List<IPduTiming> IPduTimingSpecification = new ArrayList<IPduTiming>();
	protected List<IPduTimingFactory> IPduTimingFactory = new ArrayList<IPduTimingFactory>();
	protected ISignalIPduGroup ISignalIPduGroup;

	@Override
	protected void doCreate(UserDefinedPdu Element)
	{

	}

	@Override
	public String autocalculateShortName()
	{
		// No short name is computed here, so one has to be given.
		return null;
	}

}
