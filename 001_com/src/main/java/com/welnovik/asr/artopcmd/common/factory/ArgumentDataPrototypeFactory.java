/*
 * Builds AUTOSAR argument prototypes for client-server operations. Fluent setters store optional
 * settings, and doCreate applies each one that is non-null to the element it receives. When an
 * operation was given, doCreate also appends the element to that operation's argument list.
 * Settings left unset leave the element's values as they were.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ArgumentDirectionEnum;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.portinterface.ArgumentDataPrototype;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.swcomponent.portinterface.ServerArgumentImplPolicyEnum;

public class ArgumentDataPrototypeFactory
		extends
		AutosarDataPrototypeFactory<ArgumentDataPrototypeFactory, ArgumentDataPrototype> {
	

	@Override
	protected void doCreate(ArgumentDataPrototype e) {

		if (argDirectionEnum != null) {
			e.setDirection(argDirectionEnum);
		}

		if (clientServerOperation != null) {
			// Adding the element to the operation's arguments is what attaches it to the
			// operation; without Operation(...) the argument is created but not attached.
			clientServerOperation.getArguments().add(e);
		}

		if (this.autosarDataType != null) {
			e.setType(this.autosarDataType);
		}

		if (serverArgumentImplPolicy != null) {
			e.setServerArgumentImplPolicy(serverArgumentImplPolicy);
		}
		
		if(swDataDefProps != null)
		{
			e.setSwDataDefProps(swDataDefProps);
		}
		
	}

	protected ArgumentDirectionEnum argDirectionEnum;
	public ArgumentDataPrototypeFactory Direction(ArgumentDirectionEnum argDirectionEnum)
	{
		this.argDirectionEnum = argDirectionEnum;
		return this;
	}

	protected ClientServerOperation clientServerOperation;
	public ArgumentDataPrototypeFactory Operation(ClientServerOperation clientServerOperation)
	{
		this.clientServerOperation = clientServerOperation;
		return this;
	}

	protected AutosarDataType autosarDataType;
	/**
	 * This override stores the type in this class's own field and does not call the parent setter,
	 * so the parent's Type stays unset. The type is then applied in doCreate as given, without the
	 * EbUtil.unwrapSplitableObject step the parent's internalCreate uses.
	 */
	@Override
	public ArgumentDataPrototypeFactory Type(AutosarDataType autosarDataType)
	{
		this.autosarDataType = autosarDataType;
		return this;
	}

	protected ServerArgumentImplPolicyEnum serverArgumentImplPolicy;
	public ArgumentDataPrototypeFactory serverArgumentImplPolicy(ServerArgumentImplPolicyEnum serverArgumentImplPolicy)
	{
		this.serverArgumentImplPolicy = serverArgumentImplPolicy;
		return this;
	}
	
	protected SwDataDefProps swDataDefProps;
	
	@Override
	public ArgumentDataPrototypeFactory SwDataDefProps(
			SwDataDefProps swDataDefProps) {
		this.swDataDefProps = swDataDefProps;
		return this;
	}
	
	@Override
	public String autocalculateShortName() {
		// Returns null, so no short name is derived from the argument's settings.
		return null;
	}
}
