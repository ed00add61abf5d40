package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeDeclaration;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;

/**
 * Define which timings may occur concurrently depending on the most recent transmission mode decision for an AutosarDataPrototype.
 * 
 * Consistency rules:
 *   [constr_1868] Forbidden aggregations <br/>
 *   The aggregation of TransmissionModeTiming within TransmissionModeDeclaration has to be {ordered}. Hint: The aggregations is implemented as n-to-1 aggregation. The "normal" aggregation is done with normal data package containers. In case of  {ordered} the keyword "DATA-DEFINITIONS" comes into play. [[category: formally]]<br/>
 * 
 * <br/>
 */
public class TransmissionModeDeclarationFactory extends
		ARObjectFactory<TransmissionModeDeclarationFactory, TransmissionModeDeclaration>
{
	/**
	 * Each of the two ready timings has at most one value; the last setter call wins.
	 */
	protected TransmissionModeTiming TransmissionModeTrueTiming;
	protected TransmissionModeTimingFactory TransmissionModeTrueTimingFactory;
	protected TransmissionModeTiming TransmissionModeFalseTiming;

	/**
	 * Without an IPduTiming the declaration is created but not attached to any timing.
	 */
	IPduTiming IPduTiming;

	@Override
	protected void doCreate(TransmissionModeDeclaration Element)
	{
		// TransmissionModeDeclaration
		if (TransmissionModeTrueTiming != null)
			Element.setTransmissionModeTrueTiming(TransmissionModeTrueTiming);

		// TransmissionModeDeclaration
		if (TransmissionModeFalseTiming != null)
			Element.setTransmissionModeFalseTiming(TransmissionModeFalseTiming);

		// TransmissionModeDeclaration
		if (TransmissionModeTrueTimingFactory != null)
			Element.setTransmissionModeTrueTiming(TransmissionModeTrueTimingFactory.create());

		// IPduTiming
		if (IPduTiming != null)
			IPduTiming.setTransmissionModeDeclaration(Element);
	}

	/**
	 * (0..1)<br/>
	 * Timing description applicable when the corresponding transmission condition is true.
	 */
	public TransmissionModeDeclarationFactory TransmissionModeTrueTiming(
			final TransmissionModeTiming TransmissionModeTrueTiming)
	{
		this.TransmissionModeTrueTiming = TransmissionModeTrueTiming;
		return this;
	}

	/**
	 * (0..1)<br/>
	 * Timing description applicable when the corresponding transmission condition is true.
	 */
	public TransmissionModeDeclarationFactory TransmissionModeTrueTiming(
			final TransmissionModeTimingFactory TransmissionModeTimingFactory)
	{
		this.TransmissionModeTrueTimingFactory = TransmissionModeTimingFactory;
		return this;
	}

	/**
	 * (0..1)<br/>
	 * Timing description applicable when the corresponding transmission condition is false.
	 */
	public TransmissionModeDeclarationFactory TransmissionModeFalseTiming(
			final TransmissionModeTiming TransmissionModeFalseTiming)
	{
		this.TransmissionModeFalseTiming = TransmissionModeFalseTiming;
		return this;
	}

	/**
	 * (1)<br/>
	 */
	public TransmissionModeDeclarationFactory IPduTiming(final IPduTiming IPduTiming)
	{
		this.IPduTiming = IPduTiming;
		return this;
	}
}
