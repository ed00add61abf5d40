/*
 * Creates a conditional reference to an ISignalTriggering and, when a PDU triggering is given,
 * appends it to that PDU triggering's list. This is how ISignalTriggeringFactory links a
 * triggering to its PDU. Both values are optional and keep the last one set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;

public class ISignalTriggeringRefConditionalFactory extends ARObjectFactory<ISignalTriggeringRefConditionalFactory, ISignalTriggeringRefConditional> {

	protected PduTriggering PduTriggering;
	protected ISignalTriggering ISignalTriggering;

	@Override
	protected void doCreate(ISignalTriggeringRefConditional Element) {
		// Without a PDU triggering, the reference is left in no list.
		if (PduTriggering != null) {
			PduTriggering.getISignalTriggerings().add(Element);
		}
		
		if (ISignalTriggering != null) {
			Element.setISignalTriggering(ISignalTriggering);
		}
		
	}

	public ISignalTriggeringRefConditionalFactory PduTriggering(PduTriggering PduTriggering) {
		this.PduTriggering = PduTriggering;
		return this;
	}


	public ISignalTriggeringRefConditionalFactory ISignalTriggering(ISignalTriggering ISignalTriggering) {
		this.ISignalTriggering = ISignalTriggering;
		return this;
	}

}
