/*
 * Builds a VariableAccess that points at a port data element and adds it to one of four access
 * lists of a RunnableEntity. The fluent setters only store inputs, and doCreate then fills the
 * element. A variable reference that was set is used as it is. Next comes a given instance
 * reference. Only when neither is set does doCreate build a new instance reference from Port and
 * VariableDataPrototype. The same Port and VariableDataPrototype also derive the short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.swcinternalbehavior.RunnableEntity;
import autosar40.swcomponent.swcinternalbehavior.dataelements.AutosarVariableRef;
import autosar40.swcomponent.swcinternalbehavior.dataelements.VariableAccess;
import autosar40.swcomponent.swcinternalbehavior.dataelements.instancerefsusage.VariableInAtomicSWCTypeInstanceRef;
import autosar40.util.Autosar40Factory;

public class VariableAccessFactory extends IdentifiableFactory<VariableAccessFactory, VariableAccess> {

	/**
	 * When set, this reference is used as it is, so Port, VariableDataPrototype and
	 * VariableDataInstance are not applied to the element; Port and VariableDataPrototype still
	 * feed the short name.
	 */
	protected AutosarVariableRef AccessedVariable;
	protected PortPrototype Port;
	protected VariableDataPrototype VariableDataPrototype;
	protected VariableInAtomicSWCTypeInstanceRef VariableDataInstance;
	/**
	 * Only one of these four runnables receives the element, chosen in field order, so if more
	 * than one is set the later ones have no effect.
	 */
	protected RunnableEntity AsDataReceivePointByArgument;
	protected RunnableEntity AsDataReadAccess;
	protected RunnableEntity AsDataSendPoint;
	protected RunnableEntity AsDataWriteAccess;

	@Override
	protected void doCreate(VariableAccess Element) {
		if (this.AccessedVariable != null) {
			Element.setAccessedVariable(this.AccessedVariable);
		} else {
			AutosarVariableRef accessedVariable = Autosar40Factory.eINSTANCE.createAutosarVariableRef();
			Element.setAccessedVariable(accessedVariable);

			if (this.VariableDataInstance != null) {
				accessedVariable.setAutosarVariable(this.VariableDataInstance);
			} else {
				// Port and target are each set only when given, so the instance reference may be
				// only partly filled.
				VariableInAtomicSWCTypeInstanceRef inst = Autosar40Factory.eINSTANCE
						.createVariableInAtomicSWCTypeInstanceRef();
				accessedVariable.setAutosarVariable(inst);

				if (this.Port != null) {
					inst.setPortPrototype(this.Port);
				}

				if (this.VariableDataPrototype != null) {
					inst.setTargetDataPrototype(this.VariableDataPrototype);
				}

			}

		}

		if (this.AsDataReceivePointByArgument != null) {
			this.AsDataReceivePointByArgument.getDataReceivePointByArguments().add(Element);
		} else if (this.AsDataReadAccess != null) {
			this.AsDataReadAccess.getDataReadAccess().add(Element);
		} else if (this.AsDataSendPoint != null) {
			this.AsDataSendPoint.getDataSendPoints().add(Element);
		} else if (this.AsDataWriteAccess != null) {
			this.AsDataWriteAccess.getDataWriteAccess().add(Element);
		}
	}

	/**
	 * Each setter stores its argument and returns this, so calls can be chained before creation.
	 */
	public VariableAccessFactory VariableDataInstance(VariableInAtomicSWCTypeInstanceRef VariableDataInstance) {
		this.VariableDataInstance = VariableDataInstance;
		return this;
	}

	public VariableAccessFactory VariableDataPrototype(VariableDataPrototype VariableDataPrototype) {
		this.VariableDataPrototype = VariableDataPrototype;
		return this;
	}

	public VariableAccessFactory AsDataReceivePointByArgument(RunnableEntity AsDataReceivePointByArgument) {
		this.AsDataReceivePointByArgument = AsDataReceivePointByArgument;
		return this;
	}

	public VariableAccessFactory AsDataReadAccess(RunnableEntity AsDataReadAccess) {
		this.AsDataReadAccess = AsDataReadAccess;
		return this;
	}

	public VariableAccessFactory AsDataSendPoint(RunnableEntity AsDataSendPoint) {
		this.AsDataSendPoint = AsDataSendPoint;
		return this;
	}

	public VariableAccessFactory AsDataWriteAccess(RunnableEntity AsDataWriteAccess) {
		this.AsDataWriteAccess = AsDataWriteAccess;
		return this;
	}

	public VariableAccessFactory Port(PortPrototype Port) {
		this.Port = Port;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		// Both parts are needed: port "PpSpeed" with element "Speed" gives "VA_PpSpeed_Speed", and
		// if either is missing the result is null.
		if (this.Port != null && this.VariableDataPrototype != null) {
			return "VA_" + this.Port.getShortName() + "_" + this.VariableDataPrototype.getShortName();
		}
		return null;
	}

}
