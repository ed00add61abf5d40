/*
 * Creates a conditional reference to an ISignalIPdu and sets its target when one was given. When a
 * group was given, it appends the new reference to that group's PDU list, so creating it is enough
 * to register the PDU in the group.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;

public class ISignalIPduRefConditionalFactory extends ARObjectFactory<ISignalIPduRefConditionalFactory, ISignalIPduRefConditional> {
	ISignalIPdu ISignalIPdu;
	ISignalIPduGroup ISignalIPduGroup;

	@Override
	protected void doCreate(ISignalIPduRefConditional Element) {
		if (ISignalIPdu !=null) {
			Element.setISignalIPdu(ISignalIPdu);
		}
		// Without a group, the reference is created but belongs to no list.
		if (ISignalIPduGroup !=null) {
			ISignalIPduGroup.getISignalIPdus().add(Element);
		}
	}
	
	public ISignalIPduRefConditionalFactory ISignalIPdu(ISignalIPdu ISignalIPdu) {
		this.ISignalIPdu = ISignalIPdu;
		return this;
	}
	
	public ISignalIPduRefConditionalFactory ISignalIPduGroup(ISignalIPduGroup ISignalIPduGroup){
		this.ISignalIPduGroup = ISignalIPduGroup;
		return this;
	}
}
