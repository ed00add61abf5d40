/*
 * Builds transformer buffer properties, copying the in-place flag, header length and buffer
 * computation onto the element only when each was set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.system.transformer.BufferProperties;

public class BufferPropertiesFactory extends
		ARObjectFactory<BufferPropertiesFactory, BufferProperties> {

	protected Boolean InPlace;
	protected Integer HeaderLength;
	protected CompuScale BufferComputation;

	
	
	@Override
	protected void doCreate(BufferProperties Element) {
		if(InPlace != null){
			// Boxed fields let null mean "not set", so false or 0 set on purpose are still
			// applied.
			Element.setInPlace(InPlace);
		}
		if(HeaderLength != null){
			Element.setHeaderLength(HeaderLength);
		}
		if(BufferComputation != null){
			Element.setBufferComputation(BufferComputation);
		}
	}
	
	
	public BufferPropertiesFactory BufferComputation(CompuScale BufferComputation){
		this.BufferComputation = BufferComputation;
		return this;
	}
	
	public BufferPropertiesFactory InPlace(Boolean InPlace){
		this.InPlace = InPlace;
		return this;
	}

	public BufferPropertiesFactory HeaderLength(Integer HeaderLength){
		this.HeaderLength = HeaderLength;
		return this;
	}

}
