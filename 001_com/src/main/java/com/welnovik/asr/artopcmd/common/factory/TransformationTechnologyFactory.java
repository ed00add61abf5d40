/*
 * Builds a TransformationTechnology from values gathered by chained setters and can register it in
 * a DataTransformationSet. doCreate copies each non-null scalar and appends the given description
 * objects. It then creates one description per collected sub-factory and sets buffer properties
 * from either a ready object or a factory. Setters may be called in any order, since nothing is
 * applied until create runs.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.transformer.BufferProperties;
import autosar40.system.transformer.DataTransformationSet;
import autosar40.system.transformer.TransformationDescription;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.system.transformer.TransformerClassEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The TransformationTechnology component provides the implementation of the transformation protocol, i.e. which parameters characterize this protocol.
 */
public class TransformationTechnologyFactory extends IdentifiableFactory<TransformationTechnologyFactory, TransformationTechnology>
{
	/**
	 * Protocol(ProtocolEnum) stores the constant's name, so SOMEIP becomes the string "SOMEIP".
	 */
	public enum ProtocolEnum
	{
		SOMEIP, E2E
	};

	protected String Protocol;
	protected Boolean NeedsOriginalData;
	protected TransformerClassEnum TransformerClass;
	protected String Version;
	/**
	 * Ready descriptions always land before factory-built ones, whatever the call order. Calling
	 * the factory overload and then the object overload yields the object first, then the built
	 * one.
	 */
	protected List<TransformationDescription> TransformationDescriptions = new ArrayList<TransformationDescription>();
	protected List<TransformationDescriptionFactory> TransformationDescriptionFactories = new ArrayList<TransformationDescriptionFactory>();
	protected BufferProperties BufferProperties;
	/**
	 * Used only when no BufferProperties object was given; a directly set object takes precedence.
	 */
	protected BufferPropertiesFactory BufferPropertiesFactory;

	protected DataTransformationSet DataTransformationSet;

	@Override
	protected void doCreate(TransformationTechnology Element)
	{
		// The set receives the element itself before its attributes are filled, so values set
		// below are seen through the set's list too.
		if (DataTransformationSet != null)
			DataTransformationSet.getTransformationTechnologies().add(Element);

		// TransformationTechnology
		if (Protocol != null)
			Element.setProtocol(Protocol);

		// TransformationTechnology
		if (NeedsOriginalData != null)
			Element.setNeedsOriginalData(NeedsOriginalData);

		// TransformationTechnology
		if (TransformerClass != null)
			Element.setTransformerClass(TransformerClass);

		// TransformationTechnology
		if (Version != null)
			Element.setVersion(Version);

		// The collected lists are not cleared, so a second create on the same factory reuses the
		// same description objects and sub-factories.
		Element.getTransformationDescriptions().addAll(TransformationDescriptions);
		for (TransformationDescriptionFactory fac: TransformationDescriptionFactories)
		{
			// Each sub-factory runs once per create here, and the cast is needed because the list
			// holds raw-typed factories.
			Element.getTransformationDescriptions().add((TransformationDescription) fac.create());
		}
		
		// BufferProperties
		if (BufferProperties != null)
			Element.setBufferProperties(BufferProperties);
		else if (BufferPropertiesFactory != null)
			Element.setBufferProperties(BufferPropertiesFactory.create());
	}

	/**
	 * (1)<br/>
	 * Pointer to associated DataTransformationSet
	 */
	public TransformationTechnologyFactory DataTransformationSet(final DataTransformationSet DataTransformationSet)
	{
		this.DataTransformationSet = DataTransformationSet;
		return this;
	}

	/**
	 * (1)<br/>
	 */
	public TransformationTechnologyFactory Protocol(String Protocol)
	{
		this.Protocol = Protocol;
		return this;
	}

	public TransformationTechnologyFactory Protocol(ProtocolEnum protocol)
	{
		// A null argument throws NullPointerException here, unlike the String overload, which
		// accepts null.
		this.Protocol = protocol.name();
		return this;
	}

	/**
	 * (0..1)<br/>
	 */
	public TransformationTechnologyFactory NeedsOriginalData(Boolean NeedsOriginalData)
	{
		this.NeedsOriginalData = NeedsOriginalData;
		return this;
	}

	/**
	 * (1)<br/>
	 */
	public TransformationTechnologyFactory TransformerClass(TransformerClassEnum TransformerClass)
	{
		this.TransformerClass = TransformerClass;
		return this;
	}

	/**
	 * (0..1)<br/>
	 */
	public TransformationTechnologyFactory Version(String Version)
	{
		this.Version = Version;
		return this;
	}

	/**
	 * (*)<br/>
	 * 
	 */
	public TransformationTechnologyFactory TransformationDescription(final TransformationDescription TransformationDescription)
	{
		this.TransformationDescriptions.add(TransformationDescription);
		return this;
	}

	/**
	 * (0..1)<br/>
	 */
	public TransformationTechnologyFactory BufferProperties(final BufferProperties BufferProperties)
	{
		this.BufferProperties = BufferProperties;
		return this;
	}
	
	/**
	 * (0..1)<br/>
	 */
	public TransformationTechnologyFactory BufferProperties(final BufferPropertiesFactory BufferPropertiesFactory)
	{
		this.BufferPropertiesFactory = BufferPropertiesFactory;
		return this;
	}

	/**
	 * (*)<br/>
	 * 
	 */
	public TransformationTechnologyFactory TransformationDescription(final TransformationDescriptionFactory TransformationDescription)
	{
		// The sub-factory is only stored; its create runs later inside doCreate.
		this.TransformationDescriptionFactories.add(TransformationDescription);
		return this;
	}

	@Override
	public String autocalculateShortName()
	{
		return null;
	}
}
