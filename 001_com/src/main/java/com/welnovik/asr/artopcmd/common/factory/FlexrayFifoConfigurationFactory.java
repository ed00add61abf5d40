/*
 * Builds a FlexRay FIFO configuration. Chained calls store the admission flag, cycle, depth and
 * message-ID filter settings, the physical channel and a list of FIFO ranges, each call returning
 * the factory. doCreate copies every non-null setting onto the element it receives and appends the
 * collected ranges.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayFifoConfiguration;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayFifoRange;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayPhysicalChannel;

import java.util.ArrayList;
import java.util.List;

public class FlexrayFifoConfigurationFactory extends ARObjectFactory<FlexrayFifoConfigurationFactory, FlexrayFifoConfiguration>{
	/**
	 * The channel for the FIFO. It is set on the element only when supplied, and each later call
	 * replaces it.
	 */
	private FlexrayPhysicalChannel FlexrayPhysicalChannel;
	protected List<FlexrayFifoRange> FlexrayFifoRanges = new ArrayList<FlexrayFifoRange>();
	/**
	 * Boxed fields, so null marks a value that was never supplied and must not be written.
	 */
	protected Boolean AdmitWithoutMessageId; protected Integer BaseCycle; protected Integer CycleRepetition; protected Integer FifoDepth;
	protected Integer MsgIdMask; protected Integer MsgIdMatch;

	@Override
	protected void doCreate(FlexrayFifoConfiguration Element) {
		if(AdmitWithoutMessageId != null){
			Element.setAdmitWithoutMessageId(AdmitWithoutMessageId);
		}
		if(BaseCycle != null){
			Element.setBaseCycle(BaseCycle);
		}
		if(FlexrayPhysicalChannel != null){
			Element.setChannel(FlexrayPhysicalChannel);
		}
		if(CycleRepetition != null){
			Element.setCycleRepetition(CycleRepetition);
		}
		if(FifoDepth != null){
			Element.setFifoDepth(FifoDepth);
		}
		// Ranges are appended after any the element already holds, in the order FlexrayFifoRange
		// was called.
		if(FlexrayFifoRanges != null){
			Element.getFifoRanges().addAll(FlexrayFifoRanges);;
		}
		if(MsgIdMask != null){
			Element.setMsgIdMask(MsgIdMask);
		}
		if(MsgIdMatch != null){
			Element.setMsgIdMatch(MsgIdMatch);
		}
		
	}
	public FlexrayFifoConfigurationFactory FlexrayFifoRange(FlexrayFifoRange FlexrayFifoRange){
		// Appends one range; chaining builds several, for example
		// FlexrayFifoRange(r1).FlexrayFifoRange(r2) gives the element r1 then r2.
		this.FlexrayFifoRanges.add(FlexrayFifoRange);
		return this;
	}
	public FlexrayFifoConfigurationFactory FlexrayPhysicalChannel(FlexrayPhysicalChannel FlexrayPhysicalChannel){
		this.FlexrayPhysicalChannel = FlexrayPhysicalChannel;
		return this;
	}
	public FlexrayFifoConfigurationFactory AdmitWithoutMessageId(Boolean AdmitWithoutMessageId){
		this.AdmitWithoutMessageId = AdmitWithoutMessageId;
		return this;
	}
	public FlexrayFifoConfigurationFactory BaseCycle(Integer BaseCycle){
		this.BaseCycle = BaseCycle;
		return this;
	}
	public FlexrayFifoConfigurationFactory CycleRepetition(Integer CycleRepetition){
		this.CycleRepetition = CycleRepetition;
		return this;
	}
	public FlexrayFifoConfigurationFactory FifoDepth(Integer FifoDepth){
		this.FifoDepth = FifoDepth;
		return this;
	}
	/**
	 * The mask and the match are stored and written separately; the factory does not require both.
	 */
	public FlexrayFifoConfigurationFactory MsgIdMask(Integer MsgIdMask){
		this.MsgIdMask = MsgIdMask;
		return this;
	}
	public FlexrayFifoConfigurationFactory MsgIdMatch(Integer MsgIdMatch){
		this.MsgIdMatch = MsgIdMatch;
		return this;
	}
}
