/*
 * Shared base for signal-like elements that produce AUTOSAR ISignal artifacts, typed by the kind
 * of system signal a subclass builds. It keeps per-ECU timeouts and one ISignalPort per
 * communication connector. Every artifact name is derived through the system model from this
 * element's name plus the names of its enclosing PDU, message and network. The triggering field
 * links the two sides: a subclass sets it when it creates its triggering, and ports created after
 * that are appended to it directly.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SignalBase<T extends PackageableElement> extends DataElementBase {
	/**
	 * Set by a subclass once its triggering exists; while it is null, new ports are only cached
	 * and registered on their connector.
	 */
	ISignalTriggering m_SignalTriggering;

	public SignalBase(String name) {
		super(name);
	}

	/**
	 * Ports are keyed only by connector, so a later call with the same connector returns the first
	 * port, whatever ECU or direction is passed.
	 */
	Map<CommunicationConnector, ISignalPort> m_SignalPorts = new LinkedHashMap<CommunicationConnector, ISignalPort>();

	protected Map<Ecu, Double> m_Timeouts = new LinkedHashMap<>();

	public void setTimeout(Ecu ecu, Double timeout) {
		// A null ECU or timeout is dropped rather than stored, so getTimeout later returns null
		// for that ECU.
		if (ecu != null && timeout != null) {
			m_Timeouts.put(ecu, timeout);
		}
	}

	PduBase getPdu() {
		return getPdu(PduBase.class);
	}

	<P extends PduBase> P getPdu(Class<P> type) {
		return getParent(type);
	}

	public abstract ISignalToIPduMapping getArPduMapping();

	public abstract ISignalTriggering getArSignalTriggering();

	public abstract FibexElement getArISignal();

	public abstract T getArSysSignal();

	public abstract void updateArSysSignal(T signal);

	public abstract PackageableElement getArInitConstant();

	public Double getTimeout(Ecu ecu) {
		return m_Timeouts.get(ecu);
	}

	public ISignalPort getSignalPort(Ecu ecu, CommunicationDirectionType direction, CommunicationConnector connector) {
		ISignalPort signalPort = m_SignalPorts.get(connector);
		if (signalPort == null) {
			signalPort = Autosar40Factory.eINSTANCE.createISignalPort();
			signalPort.unsetUuid();
			// When the Main workaround flag is set, the short name leaves out the direction.
			if (Main.isPssPorscheWorkaround) {
				signalPort.setShortName("SP_" + getISignalName());
			} else {
				signalPort.setShortName("SP_" + getISignalName() + "_" + direction);
			}
			// OUT when the ECU is the sender, IN when it is among the receivers, otherwise null.
			signalPort.setCommunicationDirection(getDirection(ecu));
			Double timeout = getTimeout(ecu);
			if (timeout != null) {
				signalPort.setTimeout(timeout.doubleValue());
			}
			// The port is registered and cached before being linked. A subclass that creates its
			// triggering later adds all cached ports itself, so either order ends with the port
			// linked.
			connector.getEcuCommPortInstances().add(signalPort);
			m_SignalPorts.put(connector, signalPort);
			if (m_SignalTriggering != null) {
				m_SignalTriggering.getISignalPorts().add(signalPort);
			}
		}
		return signalPort;
	}

	public String getSystemSignalName() {
		// Each name getter passes in the names of the enclosing PDU, message and network, so the
		// element must already be placed under all three.
		return Main.instance.SystemModel.getSystemSignalName(getName(),
				getParent(PduBase.class).getName(), getParent(Message.class).getName(),
				getParent(Network.class).getName());
	}

	public String getISignalName() {
		return Main.instance.SystemModel.getISignalName(getName(), getParent(PduBase.class).getName(),
				getParent(Message.class).getName(), getParent(Network.class).getName());
	}

	public String getPortInterfaceName() {
		return Main.instance.SystemModel.getPortInterfaceName(getName(),
				getParent(PduBase.class).getName(), getParent(Message.class).getName(),
				getParent(Network.class).getName());
	}

	public String getDataElementName() {
		return Main.instance.SystemModel.getDataElementName(getName(),
				getParent(PduBase.class).getName(), getParent(Message.class).getName(),
				getParent(Network.class).getName());
	}

	public String getImplDataTypeName() {
		return Main.instance.SystemModel.getImplDataTypeName(getName(),
				getParent(PduBase.class).getName(), getParent(Message.class).getName(),
				getParent(Network.class).getName());
	}

	public String getInitConstantName() {
		return Main.instance.SystemModel.getInitConstantName(getName(),
				getParent(PduBase.class).getName(), getParent(Message.class).getName(),
				getParent(Network.class).getName());
	}

	private CommunicationDirectionType getDirection(Ecu ecu) {
		// The sender check comes first, so an ECU that is both sender and receiver gets OUT.
		if (getSender() != null && getSender().equals(ecu)) {
			return CommunicationDirectionType.OUT;
		} else if (getReceivers().containsValue(ecu)) {
			return CommunicationDirectionType.IN;
		}
		return null;
	}
}
