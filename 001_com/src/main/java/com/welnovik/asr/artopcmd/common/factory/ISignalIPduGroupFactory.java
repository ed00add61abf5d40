/*
 * Builds an ISignalIPduGroup and wires it to both its PDUs and its ECUs when doCreate runs. PDUs
 * and ECU instances accumulate across calls, while communication mode and direction keep the last
 * value set and are written only when non-null. PDU membership is stored on the group as
 * conditional references, but ECU membership is stored on each ECU instance.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Autosar40Factory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ISignalIPduGroupFactory extends FibexElementFactory<ISignalIPduGroupFactory, ISignalIPduGroup> {

	protected List<ISignalIPdu> ISignalIPdus = new ArrayList<>();
	protected String CommunicationMode;
	protected CommunicationDirectionType CommunicationDirectionType;
	protected List<EcuInstance> EcuInstance = new ArrayList<EcuInstance>();

	@Override
	protected void doCreate(ISignalIPduGroup Element) {
		if (CommunicationDirectionType != null) {
			Element.setCommunicationDirection(CommunicationDirectionType);
		}

		if (CommunicationMode != null) {
			Element.setCommunicationMode(CommunicationMode);
		}

		// One new conditional reference is made per listed PDU, so a PDU added twice is referenced
		// twice.
		for (ISignalIPdu pdu : ISignalIPdus) {
			ISignalIPduRefConditional iSignalIPduRefConditional = Autosar40Factory.eINSTANCE
					.createISignalIPduRefConditional();
			iSignalIPduRefConditional.setISignalIPdu(pdu);
			Element.getISignalIPdus().add(iSignalIPduRefConditional);
		}

		for (EcuInstance ecu : EcuInstance) {
			// This changes the ECU instances passed in, adding this group to their associated
			// groups.
			ecu.getAssociatedComIPduGroups().add(Element);
		}
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

	public ISignalIPduGroupFactory CommunicationDirectionType(CommunicationDirectionType CommunicationDirectionType) {
		this.CommunicationDirectionType = CommunicationDirectionType;
		return this;
	}

	public ISignalIPduGroupFactory CommunicationMode(String CommunicationMode) {
		this.CommunicationMode = CommunicationMode;
		return this;
	}

	public ISignalIPduGroupFactory ISignalIPdu(ISignalIPdu ISignalIPdu) {
		this.ISignalIPdus.add(ISignalIPdu);
		return this;
	}

	/**
	 * Null ECU instances are dropped here, whereas the collection overload below adds its contents
	 * without a null check.
	 */
	public ISignalIPduGroupFactory EcuInstance(EcuInstance EcuInstance) {
		if (EcuInstance != null) {
			this.EcuInstance.add(EcuInstance);
		}
		return this;
	}

	public ISignalIPduGroupFactory EcuInstance(Collection<EcuInstance> EcuInstance) {
		this.EcuInstance.addAll(EcuInstance);
		return this;
	}
}
