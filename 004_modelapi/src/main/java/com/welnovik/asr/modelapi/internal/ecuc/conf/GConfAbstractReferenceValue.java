package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfAbstractReferenceValue;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

/**
 * Base class for the reference values in a configuration tree whose definition is an {@link IGDefReference}.
 *
 */
public abstract class GConfAbstractReferenceValue extends AbstractConfCommonAttributes implements IGConfAbstractReferenceValue {

	
	/**
	 * Creates a new instance of a <tt>GConfAbstractReferenceValue</tt> class.
	 *
	 * @param internalInstance reference to the internal representation of this object
	 */
	public GConfAbstractReferenceValue(IInternalObject<?> internalInstance) {
		super(internalInstance);
	}
	
	/**
	 * Gets the direct reference definition to the object describing this element
	 * @return the reference to the definition instance
	 */
	@Override
	public IGDefReference getDefinition() {
		// Returns the handler's definition as a reference definition.
		return getModelHandler().getDefinition();
	}

	
}
