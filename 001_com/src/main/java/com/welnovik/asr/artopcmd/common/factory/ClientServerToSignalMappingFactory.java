/*
 * Builds a mapping from a client-server operation instance to call and return system signals, and
 * registers it in a system mapping's data mappings. Each of the four inputs is optional and is
 * written in doCreate only when non-null.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.SystemMapping;
import autosar40.system.datamapping.ClientServerToSignalMapping;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.instancerefs.OperationInSystemInstanceRef;

public class ClientServerToSignalMappingFactory
		extends ARObjectFactory<ClientServerToSignalMappingFactory, ClientServerToSignalMapping> {

	/**
	 * The call and return signals share the SystemSignal type, so only the separate setter names
	 * keep the two roles apart.
	 */
	protected SystemSignal CallSystemSignal;
	protected SystemSignal ReturnSystemSignal;
	protected SystemMapping SystemMapping;
	protected OperationInSystemInstanceRef OperationInSystemInstanceRef;

	@Override
	protected void doCreate(ClientServerToSignalMapping Element) {
		if (CallSystemSignal != null) {
			Element.setCallSignal(CallSystemSignal);
		}
		if (ReturnSystemSignal != null) {
			Element.setReturnSignal(ReturnSystemSignal);
		}
		// The system mapping becomes the container through its data-mapping list. Without one, the
		// mapping is not added to any system mapping.
		if (SystemMapping != null) {
			SystemMapping.getDataMappings().add(Element);
		}
		if (OperationInSystemInstanceRef != null) {
			Element.setClientServerOperation(OperationInSystemInstanceRef);
		}

	}

	public ClientServerToSignalMappingFactory CallSystemSignal(SystemSignal CallSystemSignal) {
		this.CallSystemSignal = CallSystemSignal;
		return this;
	}

	public ClientServerToSignalMappingFactory ReturnSystemSignal(SystemSignal ReturnSystemSignal) {
		this.ReturnSystemSignal = ReturnSystemSignal;
		return this;
	}

	public ClientServerToSignalMappingFactory SystemMapping(SystemMapping SystemMapping) {
		this.SystemMapping = SystemMapping;
		return this;
	}

	public ClientServerToSignalMappingFactory OperationInSystemInstanceRef(
			OperationInSystemInstanceRef OperationInSystemInstanceRef) {
		this.OperationInSystemInstanceRef = OperationInSystemInstanceRef;
		return this;
	}

}
