package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;

/**
 * Describes a TP-node in the network. Depending on different TP technologies, there are different rule concerning the GUI attributes displayed.
 * 
 * @param <T>
 *            the type of the factory
 * @param <O>
 *            the Class of the ARObject this factory is creating
 */
public abstract class TpNodeFactory<T extends TpNodeFactory, O extends Identifiable> extends
		IdentifiableFactory<T, O>
{

	/**
	 * Adds nothing to the base creation, so subclasses get the same element as IdentifiableFactory
	 * would build.
	 */
	@Override
	protected O internalCreate()
	{
		final O Element = super.internalCreate();

		// Subclasses that override this have to call super so the identifiable fields still get
		// applied.
		return Element;
	}
}
