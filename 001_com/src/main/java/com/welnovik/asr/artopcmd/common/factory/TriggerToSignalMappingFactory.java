package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.triggerdeclaration.Trigger;
import autosar40.system.datamapping.TriggerToSignalMapping;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.instancerefs.TriggerInSystemInstanceRef;

/**
 * The data mapping for a system signal with an event transported by this system signal.
 * 
 * Consistency rules:
 *   [constr_1802]  Trigger has to be referenced in same ECU like a system signal<br/>
 *   The attribute Trigger in the roll DataMapping uses TriggerInSystemInstanceRef as reference type. The concrete referenced ARObject has therefore to be part of an ECU which is also the receiver ECU of the signal in system signal.<br/>
 *   For Event based communication please refer to TPS_SYST_3073_EventBased_System_Signal_To_Trigger_Mapping [[category: formally]]<br/>
 * 
 * <br/>
 */
public class TriggerToSignalMappingFactory extends DataMappingFactory<TriggerToSignalMappingFactory, TriggerToSignalMapping>
{
	protected SystemSignal SystemSignal;
	protected TriggerInSystemInstanceRef TriggerInSystemInstanceRef;
	protected Trigger Trigger;

	@Override
	protected void doCreate(TriggerToSignalMapping Element)
	{
		// TriggerToSignalMapping
		if (SystemSignal != null)
			Element.setSystemSignal(SystemSignal);

		// TriggerToSignalMapping
		if (TriggerInSystemInstanceRef != null)
			Element.setTrigger(TriggerInSystemInstanceRef);
		else if (Trigger != null)
			Element.setTrigger(new TriggerInSystemInstanceRefFactory().Trigger(Trigger).PortPrototype(PortPrototype)
					.SwComponentPrototype(SwComponentPrototype).RootSwCompositionPrototype(RootSwCompositionPrototype)
					.create());
	}

	/**
	 * (1)<br/>
	 */
	public TriggerToSignalMappingFactory SystemSignal(final SystemSignal SystemSignal)
	{
		this.SystemSignal = SystemSignal;
		return this;
	}

	/**
	 * (1)<br/>
	 */
	public TriggerToSignalMappingFactory TriggerInSystemInstanceRef(
			final TriggerInSystemInstanceRef TriggerInSystemInstanceRef)
	{
		this.TriggerInSystemInstanceRef = TriggerInSystemInstanceRef;
		return this;
	}

	public TriggerToSignalMappingFactory Trigger(
			final Trigger Trigger)
	{
		// Only used when no TriggerInSystemInstanceRef was set.
		this.Trigger = Trigger;
		return this;
	}
}
