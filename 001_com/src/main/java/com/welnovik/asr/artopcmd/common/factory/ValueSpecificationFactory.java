package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.constants.ValueSpecification;

/**
 * Class for specifying a value in various contexts (e.g. value of a constant of a Calibration Parameter).
 * Note that this meta-class is abstract and thus shall never be instantiated in any code or Model description. The purpose of its existence is to provide a common abstract base class for various sub-classes in certain contexts.</br>
 * <br/>
 */
public abstract class ValueSpecificationFactory<T extends ValueSpecificationFactory, O extends ValueSpecification> extends
		ARObjectFactory<T, O>
{
	protected String ShortLabel;

	@Override
	protected O internalCreate()
	{
		final O Element = super.internalCreate();

		// ValueSpecification
		if (ShortLabel != null)
			Element.setShortLabel(ShortLabel);

		return Element;
	}

	/**
	 * (*)<br/>
	 * Short label of the value specification.
	 */
	@SuppressWarnings("unchecked")
	public T ShortLabel(final String ShortLabel)
	{
		this.ShortLabel = ShortLabel;
		return (T) this;
	}

	@Override
	@SuppressWarnings("unchecked")
	public T Copy(O element)
	{
		// The label is copied before the base Copy runs, and whatever the base Copy does comes
		// after it; a null label from the source clears the label set on this factory.
		this.ShortLabel(element.getShortLabel());
		return super.Copy(element);
	}
}
