/*
 * Fluent builder that collects optional end-to-end protection settings for an
 * EndToEndTransformationDescription and copies them onto the element passed to doCreate. Each
 * setter stores one value and returns the same factory, so calls can be chained, and no value is
 * checked when it is stored. Only values that were set (non-null) are written, so an attribute
 * that was never set is left as the element already has it. CrcOffset and CounterOffset also
 * accept Integer and forward through intToLong to their Long setters.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.transformer.EndToEndTransformationDescription;

public class EndToEndTransformationDescriptionFactory
		extends
		TransformationDescriptionFactory<EndToEndTransformationDescriptionFactory, EndToEndTransformationDescription> {

	/**
	 * Every setting is held as a nullable wrapper, where null means "not set" and stops doCreate
	 * from writing that attribute.
	 */
	private autosar40.system.transformer.DataIdModeEnum DataIdMode;
	private Long WindowSize;
	private Long UpperHeaderBitsToShift;
	private Long SyncCounterInit;
	private autosar40.system.transformer.EndToEndProfileBehaviorEnum ProfileBehavior;
	private String ProfileName;
	private Long Offset;
	private Long MinOkStateValid;
	private Long MinOkStateInvalid;
	private Long MinOkStateInit;
	private Long MaxNoNewOrRepeatedData;
	private Long MaxErrorStateValid;
	private Long MaxErrorStateInvalid;
	private Long MaxErrorStateInit;
	private Long MaxDeltaCounter;
	private Long CrcOffset;
	private Long CounterOffset;

	@Override
	protected void doCreate(EndToEndTransformationDescription Element) {
		if (MaxDeltaCounter != null) {
			Element.setMaxDeltaCounter(MaxDeltaCounter);
		}
		if (CrcOffset != null) {
			Element.setCrcOffset(CrcOffset);
		}
		if (CounterOffset != null) {
			Element.setCounterOffset(CounterOffset);
		}
		if (MaxErrorStateInit != null) {
			Element.setMaxErrorStateInit(MaxErrorStateInit);
		}
		if (MaxErrorStateInvalid != null) {
			Element.setMaxErrorStateInvalid(MaxErrorStateInvalid);
		}
		if (MaxErrorStateValid != null) {
			Element.setMaxErrorStateValid(MaxErrorStateValid);
		}
		if (MaxNoNewOrRepeatedData != null) {
			Element.setMaxNoNewOrRepeatedData(MaxNoNewOrRepeatedData);
		}
		if (MinOkStateInit != null) {
			Element.setMinOkStateInit(MinOkStateInit);
		}
		if (MinOkStateInvalid != null) {
			Element.setMinOkStateInvalid(MinOkStateInvalid);
		}
		if (MinOkStateValid != null) {
			Element.setMinOkStateValid(MinOkStateValid);
		}
		if (Offset != null) {
			Element.setOffset(Offset);
		}
		if (ProfileName != null) {
			Element.setProfileName(ProfileName);
		}
		if (ProfileBehavior != null) {
			Element.setProfileBehavior(ProfileBehavior);
		}
		if (SyncCounterInit != null) {
			Element.setSyncCounterInit(SyncCounterInit);
		}
		if (UpperHeaderBitsToShift != null) {
			Element.setUpperHeaderBitsToShift(UpperHeaderBitsToShift);
		}
		if (WindowSize != null) {
			Element.setWindowSize(WindowSize);
		}
		if (DataIdMode != null) {
			Element.setDataIdMode(DataIdMode);
		}
	}

	/**
	 * Setters overwrite rather than accumulate: MaxDeltaCounter(1L).MaxDeltaCounter(3L) leaves 3
	 * as the value written in doCreate.
	 */
	public EndToEndTransformationDescriptionFactory MaxDeltaCounter(Long MaxDeltaCounter) {
		this.MaxDeltaCounter = MaxDeltaCounter;
		return this;
	}

	public EndToEndTransformationDescriptionFactory MaxErrorStateInit(Long MaxErrorStateInit) {
		this.MaxErrorStateInit = MaxErrorStateInit;
		return this;
	}

	public EndToEndTransformationDescriptionFactory MaxErrorStateInvalid(Long MaxErrorStateInvalid) {
		this.MaxErrorStateInvalid = MaxErrorStateInvalid;
		return this;
	}

	public EndToEndTransformationDescriptionFactory MaxErrorStateValid(Long MaxErrorStateValid) {
		this.MaxErrorStateValid = MaxErrorStateValid;
		return this;
	}

	public EndToEndTransformationDescriptionFactory MaxNoNewOrRepeatedData(Long MaxNoNewOrRepeatedData) {
		this.MaxNoNewOrRepeatedData = MaxNoNewOrRepeatedData;
		return this;
	}

	public EndToEndTransformationDescriptionFactory MinOkStateInit(Long MinOkStateInit) {
		this.MinOkStateInit = MinOkStateInit;
		return this;
	}

	public EndToEndTransformationDescriptionFactory MinOkStateInvalid(Long MinOkStateInvalid) {
		this.MinOkStateInvalid = MinOkStateInvalid;
		return this;
	}

	public EndToEndTransformationDescriptionFactory MinOkStateValid(Long MinOkStateValid) {
		this.MinOkStateValid = MinOkStateValid;
		return this;
	}

	public EndToEndTransformationDescriptionFactory Offset(Long Offset) {
		this.Offset = Offset;
		return this;
	}

	public EndToEndTransformationDescriptionFactory ProfileName(String ProfileName) {
		this.ProfileName = ProfileName;
		return this;
	}

	public EndToEndTransformationDescriptionFactory ProfileBehavior(
			autosar40.system.transformer.EndToEndProfileBehaviorEnum ProfileBehavior) {
		this.ProfileBehavior = ProfileBehavior;
		return this;
	}

	public EndToEndTransformationDescriptionFactory SyncCounterInit(Long SyncCounterInit) {
		this.SyncCounterInit = SyncCounterInit;
		return this;
	}

	public EndToEndTransformationDescriptionFactory UpperHeaderBitsToShift(Long UpperHeaderBitsToShift) {
		this.UpperHeaderBitsToShift = UpperHeaderBitsToShift;
		return this;
	}

	public EndToEndTransformationDescriptionFactory WindowSize(Long WindowSize) {
		this.WindowSize = WindowSize;
		return this;
	}

	public EndToEndTransformationDescriptionFactory DataIdMode(autosar40.system.transformer.DataIdModeEnum DataIdMode) {
		this.DataIdMode = DataIdMode;
		return this;
	}

	public EndToEndTransformationDescriptionFactory CrcOffset(Long CrcOffset) {
		this.CrcOffset = CrcOffset;
		return this;
	}

	/**
	 * Integer overload so callers can pass int literals such as CrcOffset(8); the value goes
	 * through intToLong and then the Long setter, so both overloads fill the same field.
	 */
	public EndToEndTransformationDescriptionFactory CrcOffset(Integer CrcOffset) {
		return CrcOffset(intToLong(CrcOffset));
	}

	public EndToEndTransformationDescriptionFactory CounterOffset(Long CounterOffset) {
		this.CounterOffset = CounterOffset;
		return this;
	}

	/**
	 * Same forwarding as the CrcOffset Integer overload: both CounterOffset overloads end in the
	 * one Long field.
	 */
	public EndToEndTransformationDescriptionFactory CounterOffset(Integer CounterOffset) {
		return CounterOffset(intToLong(CounterOffset));
	}

}
