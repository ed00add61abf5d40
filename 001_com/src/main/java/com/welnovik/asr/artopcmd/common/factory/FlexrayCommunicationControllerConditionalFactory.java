/*
 * Builds a FlexRay communication controller conditional from settings supplied through chained
 * calls, each of which stores one value on the factory and returns the factory itself. doCreate
 * then copies every setting that is not null onto the element it receives and appends the
 * collected FIFO configurations. When an owning controller was given, doCreate also adds the
 * element to that controller's variant list. The fields are the only state shared between the
 * chained calls and doCreate, so every setting must be supplied before doCreate runs. A setting
 * that is never supplied leaves the element's own value untouched.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCommunicationController;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCommunicationControllerConditional;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayFifoConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory for creating FlexrayCommunicationControllerConditional objects
 */
public class FlexrayCommunicationControllerConditionalFactory  extends CommunicationControllerContentFactory<FlexrayCommunicationControllerConditionalFactory,FlexrayCommunicationControllerConditional> {
	/**
	 * Optional owner. When it is set, doCreate registers the new conditional in this controller's
	 * variant list; when it is null, the element is left unattached.
	 */
	protected FlexrayCommunicationController FlexrayCommunicationController;
	//FlexrayCommunicationControllerConditional
	protected List<FlexrayFifoConfiguration> FlexrayFifoConfigurations = new ArrayList<FlexrayFifoConfiguration>();
	/**
	 * Scalar settings use boxed types so that null can mean "not supplied"; doCreate writes only
	 * the non-null ones.
	 */
	private Integer AcceptedStartupRange; private Boolean AllowHaltDueToClock; private Integer AllowPassiveToActive; private Integer ClusterDriftDamping;
	private Integer DecodingCorrection; private Integer DelayCompensationA; private Integer DelayCompensationB; private Integer ExternOffsetCorrection;
	private Integer ExternRateCorrection; private Boolean ExternalSync; private Boolean FallBackInternal;
	/**
	 * KeySlotID and SecondKeySlotId are held as Long, unlike the Integer counts, and are handed to
	 * the element with that type.
	 */
	private Long KeySlotID; private Boolean KeySlotOnlyEnabled; private Boolean KeySlotUsedForStartUp; private Boolean KeySlotUsedForSync;
	private Integer LatestTX; private Integer ListenTimeout; private Integer MacroInitialOffsetA; private Integer MacroInitialOffsetB;
	private Integer MaximumDynamicPayloadLength; private Integer MicroInitialOffsetA; private Integer MicroInitialOffsetB; private Integer MicroPerCycle;
	/**
	 * MicrotickDuration is the only floating-point setting and is kept as a Double.
	 */
	private Double MicrotickDuration; private Boolean NmVectorEarlyUpdate; private Integer OffsetCorrectionOut; private Integer RateCorrectionOut;
	private Integer SamplesPerMicrotick; private Long SecondKeySlotId; private Boolean TwoKeySlotMode; private Integer WakeUpPattern;

	/**
	 * Fills the given element from the stored settings, one guarded copy per field, after first
	 * attaching it to the owning controller if there is one.
	 */
	@Override
	protected void doCreate(FlexrayCommunicationControllerConditional Element)  {
		//FlexrayCommunicationControllerConditional
		if(FlexrayCommunicationController != null){
			// Registration comes before the attribute copies, so the element is already in the
			// controller's variant list while its values are being written.
			FlexrayCommunicationController.getFlexrayCommunicationControllerVariants().add(Element);
		}
		// Example: after AcceptedStartupRange(5) the element receives 5. If AcceptedStartupRange
		// was never called, or was last called with null, the field is null, this setter is
		// skipped, and the element keeps its previous value.
		if(AcceptedStartupRange != null){
			Element.setAcceptedStartupRange(AcceptedStartupRange);
		}
		if(AllowHaltDueToClock != null){
			Element.setAllowHaltDueToClock(AllowHaltDueToClock);
		}
		if(AllowPassiveToActive != null){
			Element.setAllowPassiveToActive(AllowPassiveToActive);
		}
		if(ClusterDriftDamping != null){
			Element.setClusterDriftDamping(ClusterDriftDamping);
		}
		if(DecodingCorrection != null){
			Element.setDecodingCorrection(DecodingCorrection);
		}
		if(DelayCompensationA != null){
			Element.setDelayCompensationA(DelayCompensationA);
		}
		if(DelayCompensationB != null){
			Element.setDelayCompensationB(DelayCompensationB);
		}
		if(ExternOffsetCorrection != null){
			Element.setExternOffsetCorrection(ExternOffsetCorrection);
		}
		if(ExternRateCorrection != null){
			Element.setExternRateCorrection(ExternRateCorrection);
		}
		if(ExternalSync != null){
			Element.setExternalSync(ExternalSync);
		}
		if(FallBackInternal != null){
			Element.setFallBackInternal(FallBackInternal);
		}
		// The FIFO configurations are appended rather than substituted, so any FIFOs the element
		// already holds are kept and the collected ones follow in the order they were added.
		if(FlexrayFifoConfigurations != null){
			Element.getFlexrayFifos().addAll(FlexrayFifoConfigurations);
		}
		// The Long value is passed straight to the element without conversion.
		if(KeySlotID != null){
			Element.setKeySlotID(KeySlotID);
		}
		if(KeySlotOnlyEnabled != null){
			Element.setKeySlotOnlyEnabled(KeySlotOnlyEnabled);
		}
		if(KeySlotUsedForStartUp != null){
			Element.setKeySlotUsedForStartUp(KeySlotUsedForStartUp);
		}
		if(KeySlotUsedForSync != null){
			Element.setKeySlotUsedForSync(KeySlotUsedForSync);
		}
		if(LatestTX != null){
			Element.setLatestTX(LatestTX);
		}
		if(ListenTimeout != null){
			Element.setListenTimeout(ListenTimeout);
		}
		if(MacroInitialOffsetA != null){
			Element.setMacroInitialOffsetA(MacroInitialOffsetA);
		}
		if(MacroInitialOffsetB != null){
			Element.setMacroInitialOffsetB(MacroInitialOffsetB);
		}
		if(MaximumDynamicPayloadLength != null){
			Element.setMaximumDynamicPayloadLength(MaximumDynamicPayloadLength);
		}
		if(MicroInitialOffsetA != null){
			Element.setMicroInitialOffsetA(MicroInitialOffsetA);
		}
		if(MicroInitialOffsetB != null){
			Element.setMicroInitialOffsetB(MicroInitialOffsetB);
		}
		if(MaximumDynamicPayloadLength != null){
			Element.setMaximumDynamicPayloadLength(MaximumDynamicPayloadLength);
		}
		if(MicroInitialOffsetA != null){
			Element.setMicroInitialOffsetA(MicroInitialOffsetA);
		}
		if(MicroInitialOffsetB != null){
			Element.setMicroInitialOffsetB(MicroInitialOffsetB);
		}
		if(MicroPerCycle != null){
			Element.setMicroPerCycle(MicroPerCycle);
		}
		// Copied as given, with no rounding or range check in this factory.
		if(MicrotickDuration != null){
			Element.setMicrotickDuration(MicrotickDuration);
		}
		if(NmVectorEarlyUpdate != null){
			Element.setNmVectorEarlyUpdate(NmVectorEarlyUpdate);
		}
		if(OffsetCorrectionOut != null){
			Element.setOffsetCorrectionOut(OffsetCorrectionOut);
		}
		if(RateCorrectionOut != null){
			Element.setRateCorrectionOut(RateCorrectionOut);
		}
		if(SamplesPerMicrotick != null){
			Element.setSamplesPerMicrotick(SamplesPerMicrotick);
		}
		// SecondKeySlotId and TwoKeySlotMode are copied independently of each other; the factory
		// does not require one when the other is set.
		if(SecondKeySlotId != null){
			Element.setSecondKeySlotId(SecondKeySlotId);
		}
		if(TwoKeySlotMode != null){
			Element.setTwoKeySlotMode(TwoKeySlotMode);
		}
		if(WakeUpPattern != null){
			Element.setWakeUpPattern(WakeUpPattern);
		}
	}
	//FlexrayCommunicationControllerConditional
	public FlexrayCommunicationControllerConditionalFactory FlexrayCommunicationController(FlexrayCommunicationController FlexrayCommunicationController){
		// Storing a new controller replaces any earlier one, so only the last controller given
		// receives the element.
		this.FlexrayCommunicationController = FlexrayCommunicationController;
		return this;
	}
	public FlexrayCommunicationControllerConditionalFactory FlexrayFifoConfiguration(FlexrayFifoConfiguration FlexrayFifoConfiguration){
		// Each call appends to the factory's list; nothing here removes earlier entries or checks
		// for duplicates.
		this.FlexrayFifoConfigurations.add(FlexrayFifoConfiguration);
		return this;
	}
	/**
	 * Scalar setters overwrite the stored value. Passing null clears it, so doCreate then skips
	 * that attribute.
	 */
	public FlexrayCommunicationControllerConditionalFactory AcceptedStartupRange(Integer AcceptedStartupRange){
		this.AcceptedStartupRange = AcceptedStartupRange;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory AllowHaltDueToClock(Boolean AllowHaltDueToClock){
		this.AllowHaltDueToClock = AllowHaltDueToClock;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory AllowPassiveToActive(Integer AllowPassiveToActive){
		this.AllowPassiveToActive = AllowPassiveToActive;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory ClusterDriftDamping(Integer ClusterDriftDamping){
		this.ClusterDriftDamping = ClusterDriftDamping;
		return this;
	}
	public FlexrayCommunicationControllerConditionalFactory DecodingCorrection(Integer DecodingCorrection){
		this.DecodingCorrection = DecodingCorrection;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory DelayCompensationA(Integer DelayCompensationA){
		this.DelayCompensationA = DelayCompensationA;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory DelayCompensationB(Integer DelayCompensationB){
		this.DelayCompensationB = DelayCompensationB;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory ExternOffsetCorrection(Integer ExternOffsetCorrection){
		this.ExternOffsetCorrection = ExternOffsetCorrection;
		return this;
	}
	public FlexrayCommunicationControllerConditionalFactory ExternRateCorrection(Integer ExternRateCorrection){
		this.ExternRateCorrection = ExternRateCorrection;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory ExternalSync(Boolean ExternalSync){
		this.ExternalSync = ExternalSync;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory FallBackInternal(Boolean FallBackInternal){
		this.FallBackInternal = FallBackInternal;
		return this;
	}
	/**
	 * Takes a Long, so a literal needs the L suffix, as in KeySlotID(3L).
	 */
	public FlexrayCommunicationControllerConditionalFactory KeySlotID(Long KeySlotID){
		this.KeySlotID = KeySlotID;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory KeySlotOnlyEnabled(Boolean KeySlotOnlyEnabled){
		this.KeySlotOnlyEnabled = KeySlotOnlyEnabled;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory KeySlotUsedForStartUp(Boolean KeySlotUsedForStartUp){
		this.KeySlotUsedForStartUp = KeySlotUsedForStartUp;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory KeySlotUsedForSync(Boolean KeySlotUsedForSync){
		this.KeySlotUsedForSync = KeySlotUsedForSync;
		return this;
	}
	public FlexrayCommunicationControllerConditionalFactory LatestTX(Integer LatestTX){
		this.LatestTX = LatestTX;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory ListenTimeout(Integer ListenTimeout){
		this.ListenTimeout = ListenTimeout;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory MacroInitialOffsetA(Integer MacroInitialOffsetA){
		this.MacroInitialOffsetA = MacroInitialOffsetA;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory MacroInitialOffsetB(Integer MacroInitialOffsetB){
		this.MacroInitialOffsetB = MacroInitialOffsetB;
		return this;
	}
	public FlexrayCommunicationControllerConditionalFactory MaximumDynamicPayloadLength(Integer MaximumDynamicPayloadLength){
		this.MaximumDynamicPayloadLength = MaximumDynamicPayloadLength;
		return this;
	}
	public FlexrayCommunicationControllerConditionalFactory MicroInitialOffsetA(Integer MicroInitialOffsetA){
		this.MicroInitialOffsetA = MicroInitialOffsetA;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory MicroInitialOffsetB(Integer MicroInitialOffsetB){
		this.MicroInitialOffsetB = MicroInitialOffsetB;
		return this;
	}
	public FlexrayCommunicationControllerConditionalFactory MicroPerCycle(Integer MicroPerCycle){
		this.MicroPerCycle = MicroPerCycle;
		return this;
	}
	/**
	 * Example: MicrotickDuration(0.025) makes doCreate call setMicrotickDuration with 0.025.
	 */
	public FlexrayCommunicationControllerConditionalFactory MicrotickDuration(Double MicrotickDuration){
		this.MicrotickDuration = MicrotickDuration;
		return this;
	}
	public FlexrayCommunicationControllerConditionalFactory NmVectorEarlyUpdate(Boolean NmVectorEarlyUpdate){
		this.NmVectorEarlyUpdate = NmVectorEarlyUpdate;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory OffsetCorrectionOut(Integer OffsetCorrectionOut){
		this.OffsetCorrectionOut = OffsetCorrectionOut;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory RateCorrectionOut(Integer RateCorrectionOut){
		this.RateCorrectionOut = RateCorrectionOut;
		return this;
	}
	public FlexrayCommunicationControllerConditionalFactory SamplesPerMicrotick(Integer SamplesPerMicrotick){
		this.SamplesPerMicrotick = SamplesPerMicrotick;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory SecondKeySlotId(Long SecondKeySlotId){
		this.SecondKeySlotId = SecondKeySlotId;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory TwoKeySlotMode(Boolean TwoKeySlotMode){
		this.TwoKeySlotMode = TwoKeySlotMode;
		return this;
	} public FlexrayCommunicationControllerConditionalFactory WakeUpPattern(Integer WakeUpPattern){
		// Like the other setters this returns the factory, so a chain such as
		// KeySlotID(3L).TwoKeySlotMode(true).WakeUpPattern(1) sets three fields in one expression.
		this.WakeUpPattern = WakeUpPattern;
		return this;
	}
}
