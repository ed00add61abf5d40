/*
 * Builds an IPdu timing, optionally registers it as a timing specification of an ISignalIPdu, and
 * sets a minimum delay and a transmission mode declaration. The declaration can be given as an
 * object or as a factory. SimpleEventTiming is a prepared preset for event-controlled transmission
 * with zero repetitions.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeDeclaration;

public class IPduTimingFactory extends DescribableFactory<IPduTimingFactory, IPduTiming> {

	/**
	 * A single static instance shared by every caller, so setting fields on it changes the preset
	 * for all of them; each create reruns create on the nested declaration factory.
	 */
	public static final IPduTimingFactory SimpleEventTiming = new IPduTimingFactory()
															.TransmissionModeDeclaration(
																new TransmissionModeDeclarationFactory()
																	.TransmissionModeTrueTiming(
																		new TransmissionModeTimingFactory()
																			.EventControlledTiming( 
																				new EventControlledTimingFactory()
																					.NumberOfRepetitions(0)
																			)
																)
															);
	protected Double MinimumDelay;
	protected TransmissionModeDeclaration TransmissionModeDeclaration;
	protected TransmissionModeDeclarationFactory TransmissionModeDeclarationFactory;
	protected ISignalIPdu ISignalIPdu;
	
	@Override
	protected void doCreate(IPduTiming Element) {
		if(ISignalIPdu != null){
			ISignalIPdu.getIPduTimingSpecifications().add(Element);
		}
		if (MinimumDelay != null) {
			Element.setMinimumDelay(MinimumDelay);
		}
		// When both a declaration object and a factory are set, the factory's result is set second
		// and wins, so the element ends with the freshly created declaration.
		if (TransmissionModeDeclaration != null) {
			Element.setTransmissionModeDeclaration(TransmissionModeDeclaration);
		}
		if (TransmissionModeDeclarationFactory != null) {
			Element.setTransmissionModeDeclaration(TransmissionModeDeclarationFactory.create());
		}
	}

	public IPduTimingFactory ISignalIPdu(ISignalIPdu ISignalIPdu) {
		this.ISignalIPdu = ISignalIPdu;
		return this;
	}
	
	public IPduTimingFactory MinimumDelay(Double v) {
		this.MinimumDelay = v;
		return this;
	}
	
	public IPduTimingFactory TransmissionModeDeclaration(TransmissionModeDeclaration TransmissionModeDeclaration) {
		this.TransmissionModeDeclaration = TransmissionModeDeclaration;
		return this;
	}
	public IPduTimingFactory TransmissionModeDeclaration(TransmissionModeDeclarationFactory TransmissionModeDeclaration) {
		this.TransmissionModeDeclarationFactory = TransmissionModeDeclaration;
		return this;
	}
}
