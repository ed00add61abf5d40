/*
 * Builds a CAN frame triggering by collecting optional settings through chained calls and writing
 * them onto the element in doCreate. Each setting left null is skipped, so the element keeps
 * whatever it already had for that attribute. CAN identifier bounds are held as Long, and the
 * Integer overloads convert through intToLong before reusing the Long setters. Copy loads settings
 * from an existing triggering into this factory and then hands off to the parent factory's Copy.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameRxBehaviorEnum;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameTriggering;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameTxBehaviorEnum;
import autosar40.system.fibex.fibex4can.cancommunication.RxIdentifierRange;
import autosar40.util.Autosar40Factory;

public class CanFrameTriggeringFactory extends
		FrameTriggeringFactory<CanFrameTriggeringFactory, CanFrameTriggering> {

	/**
	 * Written to the element only when non-null, so a boxed null means the attribute is left
	 * unset.
	 */
	protected Integer Identifier;
	protected Long LowerCanId;
	protected Long UpperCanId;
	protected CanFrameRxBehaviorEnum CanFrameRxBehavior;
	protected CanFrameTxBehaviorEnum CanFrameTxBehavior;
	protected CanAddressingModeType CanAddressingMode;
	protected Boolean CanFdFrameSupport;

	// both masks are only applied when both are set
	protected Long RxMask;
	protected Long TxMask;

	@Override
	protected void doCreate(CanFrameTriggering Element) {

		if (Identifier != null) {
			Element.setIdentifier(Identifier);
		}
		// A range object is created when at least one bound is set, and both bounds are written
		// even if one of them is null. For example, LowerCanId(256) alone yields a range with
		// lower 256 and upper null.
		if (LowerCanId != null || UpperCanId != null) {
			RxIdentifierRange range = Autosar40Factory.eINSTANCE
					.createRxIdentifierRange();
			// The range is attached to the element first and then filled, so the element holds the
			// same range object that receives the bounds.
			Element.setRxIdentifierRange(range);
			range.setLowerCanId(LowerCanId);
			range.setUpperCanId(UpperCanId);
		}

		if (CanFrameRxBehavior != null) {
			Element.setCanFrameRxBehavior(CanFrameRxBehavior);
		}
		if (CanFrameTxBehavior != null) {
			Element.setCanFrameTxBehavior(CanFrameTxBehavior);
		}
		if (CanAddressingMode != null) {
			Element.setCanAddressingMode(CanAddressingMode);
		}

		if (CanFdFrameSupport != null) {
			Element.setCanFdFrameSupport(CanFdFrameSupport);
		}

		if (RxMask != null && TxMask != null) {
			Element.setRxMask(RxMask);
			Element.setTxMask(TxMask);
		}
	}

	public CanFrameTriggeringFactory Identifier(Integer Identifier) {
		this.Identifier = Identifier;
		return this;
	}

	public CanFrameTriggeringFactory LowerCanId(Long LowerId) {
		this.LowerCanId = LowerId;
		return this;
	}

	/**
	 * Delegates to the Long overload, so both overloads store into the same LowerCanId field.
	 */
	public CanFrameTriggeringFactory LowerCanId(Integer LowerId) {
		LowerCanId(intToLong(LowerId));
		return this;
	}

	public CanFrameTriggeringFactory UpperCanId(Long UpperId) {
		this.UpperCanId = UpperId;
		return this;
	}

	/**
	 * Same conversion path as LowerCanId: the int value becomes a Long and is stored by the Long
	 * overload.
	 */
	public CanFrameTriggeringFactory UpperCanId(Integer UpperCanId) {
		UpperCanId(intToLong(UpperCanId));
		return this;
	}

	public CanFrameTriggeringFactory CanAddressingMode(
			CanAddressingModeType CanAddressingModeType) {
		this.CanAddressingMode = CanAddressingModeType;
		return this;
	}

	public CanFrameTriggeringFactory CanFdFrameSupport(Boolean CanFdFrameSupport) {
		this.CanFdFrameSupport = CanFdFrameSupport;
		return this;
	}

	public CanFrameTriggeringFactory CanFrameRxBehavior(
			CanFrameRxBehaviorEnum CanFrameRxBehaviorEnum) {
		this.CanFrameRxBehavior = CanFrameRxBehaviorEnum;
		return this;
	}

	public CanFrameTriggeringFactory CanFrameTxBehavior(
			CanFrameTxBehaviorEnum CanFrameTxBehaviorEnum) {
		this.CanFrameTxBehavior = CanFrameTxBehaviorEnum;
		return this;
	}

	public CanFrameTriggeringFactory RxMask(Long RxMask) {
		this.RxMask = RxMask;
		return this;
	}

	public CanFrameTriggeringFactory TxMask(Long TxMask) {
		this.TxMask = TxMask;
		return this;
	}

	@Override
	public CanFrameTriggeringFactory Copy(CanFrameTriggering element) {
		// These fields take the element's values directly, including nulls, which replace anything
		// set earlier on this factory.
		Identifier = element.getIdentifier();
		CanFrameRxBehavior = element.getCanFrameRxBehavior();
		CanFrameTxBehavior = element.getCanFrameTxBehavior();
		CanAddressingMode = element.getCanAddressingMode();
		CanFdFrameSupport = element.getCanFdFrameSupport();
		RxIdentifierRange range = element.getRxIdentifierRange();
		// Without a range on the source element, the factory's previously set LowerCanId and
		// UpperCanId stay as they were instead of being cleared.
		if (range != null) {
			LowerCanId = range.getLowerCanId();
			UpperCanId = range.getUpperCanId();
		}
		// The parent Copy's return value becomes this method's chained result.
		return super.Copy(element);
	}
}
