package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.triggerdeclaration.Trigger;

/**
 * define a named trigger that defines an event. A trigger is singled out
 * because it needs to be referred to by more than one other meta-class.
 * <br/>
 * <br/>
 */
public class TriggerFactory extends IdentifiableFactory<TriggerFactory, Trigger>
{

	@Override
	protected void doCreate(final Trigger Element)
	{

	}

	@Override
	public String autocalculateShortName()
	{
		// Every trigger gets the same default short name unless a caller gives its own.
		return "Trigger";
	}

}
