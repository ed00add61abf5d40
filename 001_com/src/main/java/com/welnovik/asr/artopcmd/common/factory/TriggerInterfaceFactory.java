package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.triggerdeclaration.Trigger;
import autosar40.swcomponent.portinterface.TriggerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The TriggerInterface is a PortInterface. It publishes a set of Triggers.
 * 
 * Consistency rules:
 *   [constr_3039]    If possible TriggerInterface shall be used to describe trigger transmission instead of ModeSwitchInterface. [[category: atpstustd]]<br/>
 * 
 * <br/>
 */
public class TriggerInterfaceFactory extends PortInterfaceFactory<TriggerInterfaceFactory, TriggerInterface>
{
	protected List<Trigger> Triggers = new ArrayList<Trigger>();

	@Override
	protected void doCreate(TriggerInterface Element)
	{
		// Triggers keep the order they were added in, and a trigger added twice appears twice.
		Element.getTriggers().addAll(Triggers);
	}

	/**
	 * Add another trigger
	 */
	public TriggerInterfaceFactory Trigger(final Trigger Trigger)
	{
		// Each call adds to the list; nothing here replaces or removes a trigger.
		this.Triggers.add(Trigger);
		return this;
	}

	@Override
	public String autocalculateShortName()
	{
		// No short name is computed here, so one has to be given.
		return null;
	}
}
