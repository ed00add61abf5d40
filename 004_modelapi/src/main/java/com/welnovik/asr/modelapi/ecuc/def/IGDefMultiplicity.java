/*
 * Exposes the declared lower and upper multiplicity and a flag for an unbounded upper limit. It
 * also gives calculated bounds, each taking a configuration object as context.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import com.welnovik.asr.modelapi.generic.IGBaseObject;

public interface IGDefMultiplicity extends IGDefEcucElement {

	int getLowerMultiplicity();

	int getUpperMultiplicity();

	boolean getInfiniteUpperMultiplicity();

	int getLowerCalcMultiplicity(IGBaseObject removingParentConfElement);

	int getUpperCalcMultiplicity(IGBaseObject parentConfElement);
}
