/*
 * Builds a FlexRay FIFO range from optional minimum and maximum bounds, writing only the bounds
 * that were supplied; nothing here checks that the minimum is at most the maximum.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayFifoRange;

public class FlexrayFifoRangeFactory extends ARObjectFactory<FlexrayFifoRangeFactory, FlexrayFifoRange>{
	private Integer RangeMax;
	private Integer RangeMin;

	@Override
	protected void doCreate(FlexrayFifoRange Element) {
		if(RangeMax != null){
			Element.setRangeMax(RangeMax);
		}
		if(RangeMin != null){
			Element.setRangeMin(RangeMin);
		}
		
	}
	public FlexrayFifoRangeFactory RangeMax(Integer RangeMax){
		this.RangeMax = RangeMax;
		return this;
	}
	public FlexrayFifoRangeFactory RangeMin(Integer RangeMin){
		this.RangeMin = RangeMin;
		return this;
	}
}
