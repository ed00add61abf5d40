/*
 * Builds a client-server port interface whose operations are gathered by chained Operation calls
 * and appended in that order during doCreate. No short name is derived, so autocalculateShortName
 * returns null.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.portinterface.ClientServerInterface;
import autosar40.swcomponent.portinterface.ClientServerOperation;

import java.util.ArrayList;
import java.util.List;

public class ClientServerInterfaceFactory extends
		PortInterfaceFactory<ClientServerInterfaceFactory, ClientServerInterface> {
	
	protected List<ClientServerOperation>Operation = new ArrayList<ClientServerOperation>();

	@Override
	protected void doCreate(ClientServerInterface Element) {
		Element.getOperations().addAll(Operation);
	}
	
	public ClientServerInterfaceFactory Operation(ClientServerOperation Operation) {
		this.Operation.add(Operation);
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

}
