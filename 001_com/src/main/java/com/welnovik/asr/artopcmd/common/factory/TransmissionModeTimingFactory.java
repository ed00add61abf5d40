package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.timing.CyclicTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.EventControlledTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;

/**
 * Definition of Cyclic and/or EventDriven timing characteristics for the transmission of an AutosarDataPrototype.
 * Note that if no attributes are specified, event driven transmission is implied.
 * <br/>
 */
public class TransmissionModeTimingFactory extends ARObjectFactory<TransmissionModeTimingFactory, TransmissionModeTiming>
{
	/**
	 * With all four fields null the element has no timing at all, which the class comment reads as
	 * event driven.
	 */
	protected CyclicTiming CyclicTiming;
	protected CyclicTimingFactory CyclicTimingFactory;
	protected EventControlledTiming EventControlledTiming;
	protected EventControlledTimingFactory EventControlledTimingFactory;


	@Override
	protected void doCreate(TransmissionModeTiming Element)
	{
		// TransmissionModeTiming
		if (CyclicTiming != null)
			Element.setCyclicTiming(CyclicTiming);

		// TransmissionModeTiming
		if (EventControlledTiming != null)
			Element.setEventControlledTiming(EventControlledTiming);

		// TransmissionModeTiming
		if (EventControlledTimingFactory != null)
			Element.setEventControlledTiming(EventControlledTimingFactory.create());

		// TransmissionModeTiming
		if (CyclicTimingFactory != null)
			Element.setCyclicTiming(CyclicTimingFactory.create());
	}

	/**
	 * (0..1)<br/>
	 * Cyclic timing characteristics.
	 */
	public TransmissionModeTimingFactory CyclicTiming(
			final CyclicTiming CyclicTiming)
	{
		this.CyclicTiming = CyclicTiming;
		return this;
	}

	/**
	 * (0..1)<br/>
	 * Cyclic timing characteristics.
	 */
	public TransmissionModeTimingFactory CyclicTiming(
			final CyclicTimingFactory CyclicTimingFactory)
	{
		this.CyclicTimingFactory = CyclicTimingFactory;
		return this;
	}

	/**
	 * (0..1)<br/>
	 * Event driven timing characteristics.
	 */
	public TransmissionModeTimingFactory EventControlledTiming(
			final EventControlledTiming EventControlledTiming)
	{
		this.EventControlledTiming = EventControlledTiming;
		return this;
	}

	/**
	 * (0..1)<br/>
	 * Event driven timing characteristics.
	 */
	public TransmissionModeTimingFactory EventControlledTiming(
			final EventControlledTimingFactory EventControlledTimingFactory)
	{
		this.EventControlledTimingFactory = EventControlledTimingFactory;
		return this;
	}

}
