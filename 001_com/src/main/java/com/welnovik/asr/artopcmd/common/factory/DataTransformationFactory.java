/*
 * Builds DataTransformation elements and can register each one in a DataTransformationSet. Setters
 * collect optional values, and doCreate copies only those that were supplied, keeping transformer
 * chains in the order they were added.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationKindEnum;
import autosar40.system.transformer.DataTransformationSet;
import autosar40.system.transformer.TransformationTechnology;

import java.util.ArrayList;
import java.util.List;

public class DataTransformationFactory extends IdentifiableFactory<DataTransformationFactory, DataTransformation> {

	/**
	 * When set, each created transformation is appended to this set's list of transformations.
	 */
	protected DataTransformationSet                DataTransformationSet;
	protected List<TransformationTechnology>       TransformationChains = new ArrayList<TransformationTechnology>();
	/**
	 * Boxed so that null can mean "not specified" and leave the element's flag untouched, which
	 * false could not express.
	 */
	protected Boolean                              ExecuteDespiteDataUnavailability;
	protected DataTransformationKindEnum           DataTransformationKind;
	
	
	@Override
	protected void doCreate(DataTransformation Element) {
		if(DataTransformationSet != null)
			DataTransformationSet.getDataTransformations().add(Element);
		// Chains are copied in call order with duplicates kept; an empty list adds nothing.
		Element.getTransformerChains().addAll(TransformationChains);
		if(ExecuteDespiteDataUnavailability != null) Element.setExecuteDespiteDataUnavailability(ExecuteDespiteDataUnavailability);
		if(DataTransformationKind != null) Element.setDataTransformationKind(DataTransformationKind);
		
	}
	
	public DataTransformationFactory DataTransformationSet(DataTransformationSet DataTransformationSet) {
		this.DataTransformationSet = DataTransformationSet;
		return this;
	}
	/**
	 * Appends rather than replaces: TransformationChain(a).TransformationChain(b) yields the chain
	 * [a, b].
	 */
	public DataTransformationFactory TransformationChain(TransformationTechnology TransformationChain) {
		this.TransformationChains.add(TransformationChain);
		return this;
	}
	
	public DataTransformationFactory ExecuteDespiteDataUnavailability(Boolean ExecuteDespiteDataUnavailability) {
		this.ExecuteDespiteDataUnavailability = ExecuteDespiteDataUnavailability;
		return this;
	}
	
	public DataTransformationFactory DataTransformationKind(DataTransformationKindEnum DataTransformationKindEnum) {
		this.DataTransformationKind = DataTransformationKindEnum;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

}
