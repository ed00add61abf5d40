/*
 * Abstract base for connector-port factories. After the parent creates the element, it sets the
 * communication direction and registers the port in a communication connector. Copy reads both
 * values back from an existing port through the same chained setters.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.coretopology.CommConnectorPort;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;

public abstract class CommConnectorPortFactory<T extends CommConnectorPortFactory, O extends CommConnectorPort>
		extends IdentifiableFactory<T, O> {
	protected CommunicationDirectionType CommunicationDirection;
	protected CommunicationConnector CommunicationConnector;

	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();
		if (CommunicationDirection != null)
			Element.setCommunicationDirection(CommunicationDirection);

		// Membership is recorded from the connector side, by adding the port to the connector's
		// port instance list.
		if (CommunicationConnector != null)
			CommunicationConnector.getEcuCommPortInstances().add(Element);

		return Element;
	}

	public T CommunicationDirection(
			CommunicationDirectionType CommunicationDirection) {
		this.CommunicationDirection = CommunicationDirection;
		// The unchecked cast to T lets subclasses keep chaining calls with their own factory type.
		return (T) this;
	}

	public T CommunicationConnector(CommunicationConnector CommunicationConnector) {
		this.CommunicationConnector = CommunicationConnector;
		return (T) this;
	}

	@Override
	public T Copy(O element) {
		CommunicationDirection(element.getCommunicationDirection());
		CommunicationConnector(element.getCommunicationConnector());
		return super.Copy(element);
	}

}
