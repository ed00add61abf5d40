package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.transformer.TransformationDescription;
import autosar40.system.transformer.TransformationTechnology;

/**
 * The TransformationDescription provides the description of the transformation and it is characterized by an integer value identifying the position in the transformation chain.
 *  
 * @param <T> the type of the factory
 * @param <O> the {@link ARObject} that is created by this factory
 */
public abstract class TransformationDescriptionFactory<T extends TransformationDescriptionFactory, O extends TransformationDescription> extends
		DescribableFactory<T, O>
{
	/**
	 * Not set anywhere in this class, so subclasses or package code have to assign it; while it is
	 * null the technology reference stays unset.
	 */
	TransformationTechnology TransformationTechnology;

	@Override
	protected O internalCreate()
	{
		final O Element = super.internalCreate();

		// TransformationDescription
		if (TransformationTechnology != null)
			Element.setTransformationTechnology(TransformationTechnology);

		return Element;
	}
}
