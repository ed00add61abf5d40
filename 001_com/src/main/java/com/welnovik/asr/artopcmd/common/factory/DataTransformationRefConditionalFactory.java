/*
 * Builds DataTransformationRefConditional elements that point at one DataTransformation supplied
 * through the fluent setter.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationRefConditional;

public class DataTransformationRefConditionalFactory extends ARObjectFactory<DataTransformationRefConditionalFactory, DataTransformationRefConditional>{

	protected DataTransformation DataTransformation;
	
	@Override
	protected void doCreate(DataTransformationRefConditional Element) {
		// Set unconditionally, so a factory whose DataTransformation was never given writes null
		// to the element.
		Element.setDataTransformation(DataTransformation);
		
	}

	public DataTransformationRefConditionalFactory DataTransformation(DataTransformation DataTransformation){
    	this.DataTransformation = DataTransformation;
    	return this;
    }
	
}
