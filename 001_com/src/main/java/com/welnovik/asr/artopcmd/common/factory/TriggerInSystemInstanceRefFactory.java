package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.triggerdeclaration.Trigger;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.instancerefs.TriggerInSystemInstanceRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A reference that takes its context from the containing trigger.
 * In this way shorter references are possible.
 * 
 * Consistency rules: TriggerInSystemInstanceRef
 * [constr_1899]  Consistent port context [[category: formally, objef]]
 * The PortPrototype context referenced in contextReference has to be defined in the top-level
 * composition or in a composition in the aggregation chain of the top-level composition.
 * [constr_1897]  Consistent component context [[category: formally, objef]]
 * The SwComponentPrototype context referenced in contextComponent has to be in a hierarchical
 * composition that is referenced from the top-level composition.
 * 
 * 
 */
public class TriggerInSystemInstanceRefFactory extends
		ARObjectFactory<TriggerInSystemInstanceRefFactory, TriggerInSystemInstanceRef>
{
	/**
	 * The component list keeps the order of the calls that add to it, and that order is the
	 * hierarchy from outer to inner levels.
	 */
	protected RootSwCompositionPrototype RootSwCompositionPrototype;
	protected List<SwComponentPrototype> SwComponentPrototype = new ArrayList<SwComponentPrototype>();
	protected PortPrototype PortPrototype;
	protected Trigger Trigger;

	@Override
	protected void doCreate(final TriggerInSystemInstanceRef Element)
	{

		// TriggerInSystemInstanceRef
		if (RootSwCompositionPrototype != null)
			Element.setContextComposition(RootSwCompositionPrototype);

		// TriggerInSystemInstanceRef
		if (PortPrototype != null)
			Element.setContextPort(PortPrototype);

		// TriggerInSystemInstanceRef
		if (Trigger != null)
			Element.setTargetTrigger(Trigger);

		// Added even when empty; the components are appended after any the element already holds.
		Element.getContextComponents().addAll(this.SwComponentPrototype);
	}

	/**
	 * (0..1)<br/>
	 */
	public TriggerInSystemInstanceRefFactory RootSwCompositionPrototype(
			final RootSwCompositionPrototype RootSwCompositionPrototype)
	{
		this.RootSwCompositionPrototype = RootSwCompositionPrototype;
		return this;
	}

	/**
	 * (1)<br/>
	 * Port prototype which defines the trigger
	 */
	public TriggerInSystemInstanceRefFactory PortPrototype(final PortPrototype PortPrototype)
	{
		this.PortPrototype = PortPrototype;
		return this;
	}

	/**
	 * (1)<br/>
	 * Trigger which is referenced.
	 */
	public TriggerInSystemInstanceRefFactory Trigger(final Trigger Trigger)
	{
		this.Trigger = Trigger;
		return this;
	}

	/**
	 * (0..*)<br/>
	 * Sets of software component prototypes on hierarchical design levels
	 */
	public TriggerInSystemInstanceRefFactory SwComponentPrototype(final Collection<SwComponentPrototype> SwComponentPrototype)
	{
		// Adds the collection and does not replace the earlier entries; duplicates are kept.
		this.SwComponentPrototype.addAll(SwComponentPrototype);
		return this;
	}

	/**
	 * (0..*)<br/>
	 * Sets of software component prototypes on hierarchical design levels
	 */
	public TriggerInSystemInstanceRefFactory SwComponentPrototype(final SwComponentPrototype SwComponentPrototype)
	{
		// A null argument is added to the list as a null entry.
		this.SwComponentPrototype.add(SwComponentPrototype);
		return this;
	}
}
