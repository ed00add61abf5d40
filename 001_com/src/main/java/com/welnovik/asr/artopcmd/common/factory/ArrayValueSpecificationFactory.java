/*
 * Builds an array value specification from two sources: finished values added with
 * Field(ValueSpecification), and element factories added with Field(ValueSpecificationFactory),
 * whose create is run inside doCreate.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.constants.ArrayValueSpecification;
import autosar40.commonstructure.constants.ValueSpecification;

import java.util.ArrayList;
import java.util.List;

public class ArrayValueSpecificationFactory
		extends
		ValueSpecificationFactory<ArrayValueSpecificationFactory, ArrayValueSpecification> {

	List<ValueSpecification> Elements = new ArrayList<ValueSpecification>();
	List<ValueSpecificationFactory<?, ?>> ElementFactories = new ArrayList<ValueSpecificationFactory<?, ?>>();

	@Override
	protected void doCreate(ArrayValueSpecification Element) {
		// Finished values always come before factory-built ones, whatever order the Field calls
		// came in. For example, Field(factoryA) then Field(valueB) yields [valueB, result of
		// factoryA].
		Element.getElements().addAll(Elements);

		for (ValueSpecificationFactory<?, ?> fac : ElementFactories) {
			Element.getElements().add(fac.create());
		}

	}

	public ArrayValueSpecificationFactory Field(ValueSpecification Element) {
		Elements.add(Element);

		return this;
	}

	public ArrayValueSpecificationFactory Field(
			ValueSpecificationFactory<?, ?> Element) {
		ElementFactories.add(Element);

		return this;
	}
}
