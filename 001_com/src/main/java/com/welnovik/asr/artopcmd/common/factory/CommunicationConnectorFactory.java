/*
 * Abstract base for connector factories. After the parent creates the connector, it adds the
 * gathered ports, sets the controller and PNC gateway type, and registers the connector with an
 * ECU instance.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.coretopology.CommConnectorPort;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PncGatewayTypeEnum;

import java.util.ArrayList;
import java.util.List;

public abstract class CommunicationConnectorFactory<T extends CommunicationConnectorFactory, O extends CommunicationConnector>
		extends IdentifiableFactory<T, O> {
	protected List<CommConnectorPort> CommConnectorPort = new ArrayList<CommConnectorPort>();
	protected CommunicationController CommunicationController;
	/**
	 * Defaults to NONE, so the connector gets an explicit gateway type even when the caller never
	 * sets one. Passing null to PncGatewayType skips the setter.
	 */
	protected PncGatewayTypeEnum PncGatewayType = PncGatewayTypeEnum.NONE;
	protected EcuInstance EcuInstance;

	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();

		// Ports gathered by CommConnectorPort are appended in call order.
		Element.getEcuCommPortInstances().addAll(CommConnectorPort);
		if (CommunicationController != null)
			Element.setCommController(CommunicationController);
		if (EcuInstance != null)
			EcuInstance.getConnectors().add(Element);
		if (PncGatewayType != null){
			Element.setPncGatewayType(PncGatewayType);
		}
			

		return Element;
	}

	public T CommConnectorPort(CommConnectorPort CommConnectorPort) {
		this.CommConnectorPort.add(CommConnectorPort);
		return (T) this;
	}

	public T PncGatewayType(PncGatewayTypeEnum PncGatewayType) {
		this.PncGatewayType = PncGatewayType;
		return (T) this;
	}

	public T CommunicationController(CommunicationController CommunicationController) {
		this.CommunicationController = CommunicationController;
		return (T) this;
	}

	public T EcuInstance(EcuInstance EcuInstance) {
		this.EcuInstance = EcuInstance;
		return (T) this;
	}

}
