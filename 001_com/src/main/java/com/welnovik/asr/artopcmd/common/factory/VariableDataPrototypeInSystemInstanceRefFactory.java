/*
 * Fills a VariableDataPrototypeInSystemInstanceRef, which locates a variable data element inside a
 * system through a root composition, a chain of component prototypes, a port and the target
 * element. The setters only record values. doCreate copies each single-valued part when it is
 * non-null and then appends the collected component prototypes.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VariableDataPrototypeInSystemInstanceRefFactory extends ARObjectFactory<VariableDataPrototypeInSystemInstanceRefFactory, VariableDataPrototypeInSystemInstanceRef> {

	protected RootSwCompositionPrototype RootSwCompositionPrototype;
	/**
	 * Holds the component prototypes from both overloads in call order, and that order becomes the
	 * order of the context components; the list is never cleared, so entries added for one element
	 * stay for any later element built by the same factory.
	 */
	protected List<SwComponentPrototype> SwComponentPrototype = new ArrayList<SwComponentPrototype>();
	protected PortPrototype PortPrototype;
	protected VariableDataPrototype VariableDataPrototype;

	@Override
	protected void doCreate(VariableDataPrototypeInSystemInstanceRef Element) {

		if (this.RootSwCompositionPrototype != null) {
			Element.setContextComposition(this.RootSwCompositionPrototype);
		}

		if (this.PortPrototype != null) {
			Element.setContextPort(this.PortPrototype);
		}

		if (this.VariableDataPrototype != null) {
			Element.setTargetDataPrototype(this.VariableDataPrototype);
		}

		// Appended after the other parts, and an empty list adds nothing.
		Element.getContextComponents().addAll(this.SwComponentPrototype);

	}

	public VariableDataPrototypeInSystemInstanceRefFactory RootSwCompositionPrototype(RootSwCompositionPrototype RootSwCompositionPrototype) {
		this.RootSwCompositionPrototype = RootSwCompositionPrototype;
		return this;
	}

	public VariableDataPrototypeInSystemInstanceRefFactory PortPrototype(PortPrototype PortPrototype) {
		this.PortPrototype = PortPrototype;
		return this;
	}

	public VariableDataPrototypeInSystemInstanceRefFactory VariableDataPrototype(VariableDataPrototype VariableDataPrototype) {
		this.VariableDataPrototype = VariableDataPrototype;
		return this;
	}
	
	/**
	 * Both overloads append instead of replacing, e.g. a collection of two followed by one single
	 * prototype gives three context components.
	 */
	public VariableDataPrototypeInSystemInstanceRefFactory SwComponentPrototype(Collection<SwComponentPrototype> SwComponentPrototype) {
		this.SwComponentPrototype.addAll(SwComponentPrototype);
		return this;
	}

	public VariableDataPrototypeInSystemInstanceRefFactory SwComponentPrototype(SwComponentPrototype SwComponentPrototype) {
		this.SwComponentPrototype.add(SwComponentPrototype);
		return this;
	}
}
