/*
 * Builds DcmIPdu elements on top of the PduFactory chain, adding an optional diagnostic PDU type
 * and deriving no short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.DcmIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.DiagPduType;

public class DcmIPduFactory extends PduFactory<DcmIPduFactory, DcmIPdu> {

	private DiagPduType 				DiagPduType;	

	@Override
	public String autocalculateShortName() {
		return null;
	}

	@Override
	protected void doCreate(DcmIPdu Element) {
		// Without a DiagPduType, the element's value is left as created.
		if (DiagPduType != null){
			Element.setDiagPduType(DiagPduType);
		}
	}
	
	public DcmIPduFactory DiagPduType (DiagPduType DiagPduType) {
		this.DiagPduType = DiagPduType;
		return this;
	}	
}
