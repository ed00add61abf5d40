/*
 * Builds a FlexRay frame triggering. Chained calls store the message ID, frame, slot and cycle
 * settings and two flags, and doCreate writes them to the element it receives. Every doCreate also
 * creates one absolutely scheduled timing. Its communication cycle is built from the base cycle
 * and the repetition type, and the timing is added to the element.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4flexray.flexraycommunication.FlexrayAbsolutelyScheduledTiming;
import autosar40.system.fibex.fibex4flexray.flexraycommunication.FlexrayFrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.coretopology.CycleRepetition;
import autosar40.system.fibex.fibexcore.coretopology.CycleRepetitionType;
import autosar40.util.Autosar40Factory;

import java.util.ArrayList;
import java.util.List;

public class FlexrayFrameTriggeringFactory extends FrameTriggeringFactory<FlexrayFrameTriggeringFactory, FlexrayFrameTriggering>{
	protected Integer MessageId;
	protected List<FramePort> FramePort = new ArrayList<FramePort>();
	protected Frame Frame;
	/**
	 * Defaults: with no calls, the timing gets base cycle 0 and repetition CYCLE_REPETITION1, and
	 * both flags are written as false.
	 */
	protected Integer BaseCycle = 0;
	protected CycleRepetitionType CyRepetitionType = CycleRepetitionType.CYCLE_REPETITION1;
	protected Integer SlotID;
	protected Boolean AllowDynamicLSduLength = false;
	protected Boolean PayloadPreambleIndicator = false;
	

	@Override
	public String autocalculateShortName() {
		return null;
	}



	@Override
	protected void doCreate(FlexrayFrameTriggering Element) {
		
		if(MessageId != null){
			// The Integer is unboxed and widened to long after the null check; for example
			// MessageId(42) yields 42L on the element.
			Element.setMessageId((long) MessageId);
		}
		if(Frame != null){
			Element.setFrame(Frame);
		}
	    // The cycle and the timing are built on every doCreate, so a timing is added even when no
	    // slot ID was supplied.
	    CycleRepetition CyRepetition = Autosar40Factory.eINSTANCE.createCycleRepetition();
	    CyRepetition.setBaseCycle(BaseCycle);
	    CyRepetition.setCycleRepetition(CyRepetitionType);
	    FlexrayAbsolutelyScheduledTiming FlexrayAbsolutelyScheduledTiming = Autosar40Factory.eINSTANCE.createFlexrayAbsolutelyScheduledTiming();
	    FlexrayAbsolutelyScheduledTiming.setCommunicationCycle(CyRepetition);
		Element.getAbsolutelyScheduledTimings().add(FlexrayAbsolutelyScheduledTiming);
	    // The slot ID is set on the same timing object after that timing has been added to the
	    // element.
	    if(SlotID != null){
	    	FlexrayAbsolutelyScheduledTiming.setSlotID((long)SlotID);
	    }
	    // These flags start as false, so they are written unless the caller explicitly passed
	    // null.
	    if(AllowDynamicLSduLength != null){
	    	Element.setAllowDynamicLSduLength(AllowDynamicLSduLength);
	    }
	    if(PayloadPreambleIndicator != null){
	    	Element.setPayloadPreambleIndicator(PayloadPreambleIndicator);
	    }
	    Element.getFramePorts().addAll(FramePort);
	}

	
	public FlexrayFrameTriggeringFactory MessageId(Integer MessageId){
		this.MessageId = MessageId;
		return this;
	}
	@Override
	public FlexrayFrameTriggeringFactory FramePort(FramePort FramePort){
		super.FramePort.add(FramePort);
		return this;
	}
	@Override
	public FlexrayFrameTriggeringFactory Frame(Frame Frame){
		this.Frame = Frame;
		return this;
	}
	public FlexrayFrameTriggeringFactory SlotID(Integer SlotID){
		this.SlotID = SlotID;
		return this;
	}
	public FlexrayFrameTriggeringFactory BaseCycle(Integer BaseCycle){
		this.BaseCycle = BaseCycle;
		return this;
	}
	public FlexrayFrameTriggeringFactory CycleRepetitionType(CycleRepetitionType CycleRepetitionType){
		// Replaces the default CYCLE_REPETITION1 used in the timing's communication cycle.
		this.CyRepetitionType = CycleRepetitionType;
		return this;
	}
	public FlexrayFrameTriggeringFactory AllowDynamicLSduLength(Boolean AllowDynamicLSduLength){
		this.AllowDynamicLSduLength = AllowDynamicLSduLength;
		return this;
	}
	public FlexrayFrameTriggeringFactory PayloadPreambleIndicator(Boolean PayloadPreambleIndicator){
		this.PayloadPreambleIndicator = PayloadPreambleIndicator;
		return this;
	}
}
