/*
 * Supplies ARM64 counter behaviour on top of the generic counter. During pre-linking, a software
 * counter driven by a hardware incrementer gets a ticker interrupt, and a hardware counter gets a
 * hardware timer. Each is created only when the OS model has none yet, so counters that share a
 * vector or a timer reuse the first one created. The counter also derives the microkernel ticker
 * id and reload interval from the incrementer's configuration-database entries.
 */
package com.welnovik.asr.os.generator.arm64.elements;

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

public class CounterARM64 extends Counter {

	public CounterARM64(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
	  throws CtxtException {
		super(context, messages, archProperties);
	}

	public CounterARM64(MessageRouter messages, String name, IArchProperties archProperties,
	  Application owningApp, CounterType type, String timer) {
		super(messages, archProperties, name, owningApp, type, timer);
	}

	/**
	 * Creates the ticker interrupt of the simple schedule table, if no interrupt exists
	 * for the hardware incrementer's vector yet.
	 *
	 * @return true, if successful
	 */
	@Override
	protected boolean preLinkSoftwareCounter() {
		// An interrupt is created only if the base step succeeded, an incrementer is configured
		// and no interrupt is registered on its vector; the returned status is the base result
		// alone.
		boolean succeeded = super.preLinkSoftwareCounter();

		if (succeeded
		  && getHwIncrementer() != null && m_osModel.getAllInterrupts().getByVector(m_hwIncrementerIntVector) == null) {
			ScheduleTable sst = getSimpleScheduleTable();
			// Without a simple schedule table no ticker interrupt is made. The interrupt is
			// internal, named MK_Ticker_<counter>, has stack size 0, is enabled at startup and
			// receives the schedule table's name as its additional parameter.
			if (sst != null) {
				m_hwIncrementerInt = m_objectCreator.createInterrupt(m_messages, m_archProperties,
				  resolveOwningApplicationForPreLinkStages(), "MK_Ticker_" + getName(), m_hwIncrementerIntVector,
				  Interrupt.InterruptType.MKINTERNAL, m_hwIncrementerLevel, 0, "MK_SstTickerInterruptHandler", true);
				m_hwIncrementerInt.setMkAdditionalParameter(sst.getName());
				// Registering the interrupt in the model lets the vector check above find it for
				// later counters.
				m_osModel.getAllInterrupts().add(m_hwIncrementerInt);
			}
		}
		return succeeded;
	}

	/**
	 * Creates the hardware timer of the counter, if it does not exist yet.
	 *
	 * @return true, if successful
	 */
	@Override
	protected boolean preLinkHardwareCounter() {
		boolean succeeded = super.preLinkHardwareCounter();

		if (succeeded && m_hwTimerStr != null && m_osModel.getAllHwTimers().get(m_hwTimerStr) == null) {
			Application app = resolveOwningApplicationForPreLinkStages();
			// The timer belongs to the system application of the physical core that runs the
			// owning application.
			m_hwTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, m_hwTimerStr,
			  m_osModel.getSystemApp(app.getPhyCoreAssignment()), HwTimer.HwTimerType.COUNTER,
			  m_hwTimerlevel, m_timerExpFunc);
			m_osModel.getAllHwTimers().add(m_hwTimer);
		}
		return succeeded;
	}

	/*-------------General Counter Functions -----------------*/
	@Override
	public int getMkTickerId() {
		int tickerId = -1;
		if (getHwIncrementer() != null) {
			int major = m_archProperties.getConfDBTimerParameterInt(getHwIncrementer(), IArchProperties.CONFDB_TIMER_DRV_NUMBER);
			int minor = m_archProperties.getConfDBTimerParameterInt(getHwIncrementer(), IArchProperties.CONFDB_TIMER_DRV_CHANNEL);
			// The driver number must be 0, and the channel becomes the id: major 0 and minor 3
			// give 3, while major 1 or a negative minor throws. Without an incrementer the result
			// stays -1.
			if (major != 0)
				throw new CtxtException(MessageFormat.format("Inconsistency in {0}.conf concerning HW incrementer {1} " +
				  "(major = {2}, should however be 0).", m_archProperties.getConfDBCpu(), getHwIncrementer(), major));
			tickerId = minor;
			if (tickerId < 0)
				throw new CtxtException(MessageFormat.format("Inconsistency in {0}.conf concerning HW incrementer {1} " +
				  "(major = {2}, minor = {3}).", m_archProperties.getConfDBCpu(), getHwIncrementer(), major, minor));
		}

		return tickerId;
	}

	@Override
	public String getMkTickerReloadInterval() {
		String reloadInterval = "0";
		if (getHwIncrementer() != null)
			reloadInterval = "MK_TickerNsToTicks(" + getNsPerTick() + ")";
		return reloadInterval;
	}
}
