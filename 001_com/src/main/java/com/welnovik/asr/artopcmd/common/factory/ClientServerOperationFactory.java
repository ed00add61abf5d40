/*
 * Creates a client-server operation, attaches it to an interface, adds a possible error and
 * appends its arguments. Arguments accumulate across Argument calls, while the interface and the
 * error are single values where the last call wins.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.portinterface.ApplicationError;
import autosar40.swcomponent.portinterface.ArgumentDataPrototype;
import autosar40.swcomponent.portinterface.ClientServerInterface;
import autosar40.swcomponent.portinterface.ClientServerOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory to automatically create the parameters for a {@link ClientServerOperation}.
 *
 */
public class ClientServerOperationFactory extends IdentifiableFactory<ClientServerOperationFactory, ClientServerOperation>{
	
	protected List<ArgumentDataPrototype> argumentDataPrototypeList = new ArrayList<ArgumentDataPrototype>();
	protected ClientServerInterface clientServerInterface;
	protected ApplicationError applnError;
	
	@Override
	protected void doCreate(ClientServerOperation clientServerOperation) {
		// Without an interface, the operation is created but not added to any interface's
		// operation list.
		if(clientServerInterface != null) {
			clientServerInterface.getOperations().add(clientServerOperation);
		}
		
		if(applnError != null) {
			clientServerOperation.getPossibleErrors().add(applnError);
		}
		
		// Arguments appear in the order Argument was called. If none were added, the argument list
		// gains nothing.
		clientServerOperation.getArguments().addAll(argumentDataPrototypeList);
	}
	
	public ClientServerOperationFactory Argument(ArgumentDataPrototype argumentDataPrototype) {
		this.argumentDataPrototypeList.add(argumentDataPrototype);
		return this;
	}
	
	public ClientServerOperationFactory Interface(ClientServerInterface clientServerInterface) {
		this.clientServerInterface = clientServerInterface; 
		return this;
	}
	
	/**
	 * Only one error is held, so calling this again replaces the earlier error rather than adding
	 * a second one.
	 */
	public ClientServerOperationFactory PossibleErrors(ApplicationError applnError) {
		this.applnError = applnError;
		return this;
	}
	@Override
	public String autocalculateShortName() {
		return null;
	}

}
