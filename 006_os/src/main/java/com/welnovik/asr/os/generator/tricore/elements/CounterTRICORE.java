/*
 * Adds Tricore objects to counters during the pre-link stages. A software counter with a hardware
 * incrementer and a simple schedule table gets a microkernel ticker interrupt, and a hardware
 * counter with a timer name gets a hardware timer. Both objects are added to the OS model's global
 * lists. The class also derives the ticker id and the reload interval used in generated code.
 */
package com.welnovik.asr.os.generator.tricore.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.ScheduleTable;

import java.text.MessageFormat;

/**
 * This class represents an Counter with respect to the TRICORE architecture.
 */
public class CounterTRICORE extends Counter {

	public CounterTRICORE(final IGConfContainer context, final MessageRouter messages, final IArchProperties archProperties) throws CtxtException {
		super(context, messages, archProperties);
	}

	public CounterTRICORE(final MessageRouter messages, final String name, final IArchProperties archProperties, final Application owningApp, final CounterType type, final String timer) {
		super(messages, archProperties, name, owningApp, type, timer);
	}

	@Override
	/** Additionally to super link the SST ticker is created on pre-link stage. */
	protected boolean preLinkSoftwareCounter() {

		boolean succeeded = super.preLinkSoftwareCounter();
		// Extra objects are created only when the base pre-link step succeeded; its result is
		// returned unchanged.
		if (succeeded && getHwIncrementer() != null) {
			ScheduleTable sst = getSimpleScheduleTable();
			if (sst != null) {
				m_hwIncrementerInt = m_objectCreator.createInterrupt(m_messages, m_archProperties,
						resolveOwningApplicationForPreLinkStages(), "MK_Ticker_" + getName(), m_hwIncrementerIntVector, Interrupt.InterruptType.MKINTERNAL, m_hwIncrementerLevel, 0,
						"MK_SstTickerInterruptHandler", true);
				// The schedule table name is passed as the handler's additional parameter, which
				// ties this ticker interrupt to that table.
				m_hwIncrementerInt.setMkAdditionalParameter(sst.getName());
				m_osModel.getAllInterrupts().add(m_hwIncrementerInt);
			}
		}
		return succeeded;
	}

	@Override
	/** Additionally to super link the counter timer is created on pre-link stage. */
	protected boolean preLinkHardwareCounter() {

		boolean succeeded = super.preLinkHardwareCounter();
		if (succeeded && m_hwTimerStr != null) {
			final Application app = resolveOwningApplicationForPreLinkStages();
			// The timer is owned by the system application of the core that the owning application
			// is assigned to, not by the owning application itself.
			m_hwTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, m_hwTimerStr, m_osModel.getSystemApp(app.getPhyCoreAssignment()), HwTimer.HwTimerType.COUNTER, m_hwTimerlevel,
					m_timerExpFunc);
			m_osModel.getAllHwTimers().add(m_hwTimer);
		}
		return succeeded;
	}

	@Override
	public int getMkTickerId() {
		// Stays -1 when the counter has no hardware incrementer.
		int tickerId = -1;

		if (getHwIncrementer() != null) {
			int major = m_archProperties.getConfDBTimerParameterInt(getHwIncrementer(), IArchProperties.CONFDB_TIMER_DRV_NUMBER);
			int minor = m_archProperties.getConfDBTimerParameterInt(getHwIncrementer(), IArchProperties.CONFDB_TIMER_DRV_CHANNEL);
			// Each driver number takes two channel slots, so driver 3, channel 1 gives 7. A
			// negative result means the timer parameters are inconsistent and stops generation.
			tickerId = major * 2 + minor;
			if (tickerId < 0) {
				throw new CtxtException(MessageFormat.format("Inconsistency in {0}.conf concerning HW incrementer {1} (major = {2}, minor = {3}).", m_archProperties.getConfDBCpu(), getHwIncrementer(),
						major, minor));
			}
		}

		return tickerId;
	}

	@Override
	public String getMkTickerReloadInterval() {
		String reloadInterval = "0"; /* no reloading */

		// With an incrementer, the interval is a generated expression that converts the counter's
		// nanoseconds per tick into timer ticks; without one it stays 0.
		if (getHwIncrementer() != null) {
			/* reload is mandatory for TRICORE */
			reloadInterval = "MK_TimestampNsToTicks(" + getNsPerTick() + ")";
		}
		return reloadInterval;
	}
}
