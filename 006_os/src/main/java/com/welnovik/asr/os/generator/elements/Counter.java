/*
 * Describes an OS counter, built either from a configuration container or programmatically. The
 * configuration constructor reads tick limits and the type. It converts an optional
 * seconds-per-tick value to nanoseconds and reads an optional hardware incrementer from the driver
 * container. It also reads an architecture-specific timer and IRQ level, plus nested time
 * constants. The programmatic constructor range-checks its arguments against the architecture's
 * max tick and registers the counter with its owning application. Derived values are exposed
 * through getters: tick type width, ISR name, update function and saturation limits. The owning
 * application is resolved by searching the model's applications.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.utils.Helpers;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Counter extends AbstractOsElement {

	public static enum CounterType {
		HARDWARE, SOFTWARE
	}

	private long m_maxAllowedValue = 0;
	private long m_minCycle = 0;
	private long m_ticksPerBase = 0;
	/**
	 * Kept when OsCounterType is neither HARDWARE nor SOFTWARE.
	 */
	private CounterType m_type = CounterType.HARDWARE;
	private long m_nsPerTick = 0;
	private String m_secondsPerTickStr = null;
	/**
	 * Byte width of the tick type, derived from m_maxAllowedValue.
	 */
	private int m_tickTypeSize = 0;

	// the OSEK hardware timer this counter is based on
	protected String m_hwTimerStr = null;
	protected int m_hwTimerlevel = 0;
	protected HwTimer m_hwTimer = null;

	// in case this is an incrementer based counter
	private String m_hwIncrementerStr = null;
	protected String m_hwIncrementerIntVector = null;
	protected int m_hwIncrementerLevel = 0;
	protected Interrupt m_hwIncrementerInt = null;

	protected String m_timerExpFunc = null;

	private ArrayList<TimeConstant> m_timeConstants = new ArrayList<TimeConstant>();
	/**
	 * Elements linked through linkToObject, each held at most once.
	 */
	protected ArrayList<AbstractOsElement> m_usingElements = new ArrayList<AbstractOsElement>();

	private String m_configType = null;
	
	/**
	 * Named time value nested under a counter's configuration, stored in nanoseconds.
	 */
	public class TimeConstant extends AbstractOsElement {

		private static final String TC_CONST_NAME = "OsConstName";
		private static final String TC_TIME_VALUE = "OsTimeValue";

		private String m_name = null;
		private long m_nsTimeValue = 0;

		public TimeConstant(final IGConfContainer context, final MessageRouter messages,
				final IArchProperties archProperties) throws CtxtException {
			super(context, messages, archProperties);
			m_name = getConfValueAsString(TC_CONST_NAME);
			final String secondsTimeValueStr = getConfValueAsString(TC_TIME_VALUE);
			// The seconds value is shifted 9 decimal places, and the regex cuts off any trailing
			// fraction before parsing. The nanosecond value is therefore truncated, not rounded,
			// e.g. a shifted "1500000.7" becomes 1500000.
			m_nsTimeValue = Long.parseLong(Helpers.shiftDecimal(secondsTimeValueStr, 9).replaceAll("\\.\\d*$", ""));
		}

		@Override
		public String getElementTypeName() {
			return "Time constant";
		}

		public long getNsTimeValue() {
			return m_nsTimeValue;
		}

		@Override
		public String getName() {
			return m_name;
		}
	}

	@Override
	public String getGenId() throws NotInitializedException {
		// Fingerprint built by concatenating the fields in a fixed order, with null strings
		// appearing as "null"; m_secondsPerTickStr and m_configType are not part of it.
		StringBuilder b = new StringBuilder();
		b.append(super.getGenId());
		b.append(m_maxAllowedValue);
		b.append(m_minCycle);
		b.append(m_ticksPerBase);
		b.append(m_type);
		b.append(m_nsPerTick);
		b.append(m_tickTypeSize);
		b.append(m_hwTimerStr);
		b.append(m_hwTimerlevel);
		b.append(m_hwIncrementerStr);
		b.append(m_hwIncrementerIntVector);
		b.append(m_hwIncrementerLevel);
		b.append(m_timerExpFunc);
		for (TimeConstant tc : m_timeConstants) {
			b.append(tc);
		}
		return b.toString();
	}

	public Counter(final IGConfContainer context, final MessageRouter messages,
			final IArchProperties archProperties) throws CtxtException {
		super(context, messages, archProperties);

		m_maxAllowedValue = getConfValueAsLong("OsCounterMaxAllowedValue");
		// Smallest width that holds the max value: 200 gives 1 byte, 1000 gives 2, 70000 gives 4,
		// and anything above 0xFFFFFFFF gives 8.
		if (m_maxAllowedValue <= 0xFFL) {
			m_tickTypeSize = 1;
		} else if (m_maxAllowedValue <= 0xFFFFL) {
			m_tickTypeSize = 2;
		} else if(m_maxAllowedValue <= 0xFFFFFFFFL){
			m_tickTypeSize = 4;
		} else{
			m_tickTypeSize = 8;
		}

		m_minCycle = getConfValueAsLong("OsCounterMinCycle");
		m_ticksPerBase = getConfValueAsLong("OsCounterTicksPerBase");

		m_configType = getConfValueAsString("OsCounterType");
		if (m_configType.equals("HARDWARE")) {
			m_type = CounterType.HARDWARE;
		} else if (m_configType.equals("SOFTWARE")) {
			m_type = CounterType.SOFTWARE;
		}

		if (isConfEnabled("OsSecondsPerTick")) {
			m_secondsPerTickStr = getConfValueAsString("OsSecondsPerTick");
			// Only the integer part of the shifted value is kept, e.g. "1234.5" gives 1234;
			// without OsSecondsPerTick the value stays 0.
			final String nsPerTickStr = Helpers.shiftDecimal(m_secondsPerTickStr, 9);
			final int decPoint = nsPerTickStr.indexOf('.');
			if (decPoint == -1) {
				m_nsPerTick = Long.parseLong(nsPerTickStr);
			} else {
				m_nsPerTick = Long.parseLong(nsPerTickStr.substring(0, decPoint));
			}
		}

		if (isConfEnabled("OsDriver")) {
			// Only the first OsDriver container and its first OsHwIncrementer are read.
			final IGConfContainer counterDriverCtr = m_config.getContainerByDef("OsDriver").get(0);
			if (isConfEnabled(counterDriverCtr, "OsHwIncrementer")) {
				final IGConfContainer hwIncrementerCtr = counterDriverCtr.getContainerByDef("OsHwIncrementer").get(0);

				m_hwIncrementerStr = getConfValueAsString(hwIncrementerCtr, "OsHwModule");
				m_hwIncrementerLevel = getConfValueAsInt(hwIncrementerCtr, "OsIncrementerIrqLevel");

				// get the interrupt vector
				if (m_archProperties.confDBhasTimer(m_hwIncrementerStr)) {
					m_hwIncrementerIntVector = m_archProperties.getConfDBTimerParameter(m_hwIncrementerStr, IArchProperties.CONFDB_TIMER_INTERRUPT);
					// The vector is looked up only when the configuration DB knows this module; a
					// known module with no vector aborts construction.
					if (m_hwIncrementerIntVector== null) {
						throw new CtxtException(
								String
										.format(
												"The {1}.conf file is inconsistent: no vector specified for HW incrementer '{0}'.",
												m_hwIncrementerStr, m_archProperties.getConfDBCpu()));
					}
				}
			}
		}

		// ISR name derived from the counter name, e.g. a counter named SysCounter gives
		// "OS_CounterIsr_SysCounter".
		m_timerExpFunc = "OS_CounterIsr_" + getName();

		if ((m_type == CounterType.HARDWARE) && isCounterTimerAvailable()) {
			// Parameter names embed the architecture name. The IRQ level is read only when a timer
			// is configured and the level parameter is enabled.
			m_hwTimerStr = getConfValueAsString("OsCounter" + m_archProperties.getConfArchName() + "Timer");
			if (isCounterLevelAvailable()) {
				m_hwTimerlevel = getConfValueAsInt("Os" + m_archProperties.getConfArchName() + "IrqLevel");
			}
		}
		for (final IGConfContainer timeConstCtr : context.getContainerByDef("OsTimeConstant")) {
			m_timeConstants.add(new TimeConstant(timeConstCtr, messages, archProperties));
		}
	}

	public Counter(final MessageRouter messages, final IArchProperties archProperties, final String name,
			final Application owningApp, final CounterType type, final String timer) {
		// Defaults: the maximum is the architecture's max tick, min cycle and ticks per base are
		// 1, and ns per tick is 0.
		this(messages, archProperties, name, owningApp, type, timer, archProperties.getCounterMaxTick(), 1, 1, 0);
	}

	public Counter(final MessageRouter messages, final IArchProperties archProperties, final String name,
			final Application owningApp, final CounterType type, final String timer, final long maxAllowedValue,
			final long minCycle, final long ticksPerBase, final long nsPerTick) {

		super(messages, archProperties, name, owningApp);
		final long counterMaxTick = archProperties.getCounterMaxTick();
		
		try {
			// The counter registers itself with its owning application before the range checks. A
			// NotInitializedException here means the applications do not exist yet, and it is
			// rethrown as CtxtException.
			owningApp.getCounters().add(this);
		} catch (final NotInitializedException e) {
			throw new CtxtException("Counter added before applications have been created.");
		}

		m_maxAllowedValue = maxAllowedValue;
		// Max value, min cycle and ticks per base must each lie in 1..counterMaxTick.
		if ((maxAllowedValue < 1 || maxAllowedValue > counterMaxTick)) {
			throw new CtxtException("MaxAllowedValue out of range: " + maxAllowedValue);
		}
		// This path has no 8-byte case; anything above 0xFFFF gets 4 bytes.
		if (maxAllowedValue <= 0xFFL) {
			m_tickTypeSize = 1;
		} else if (maxAllowedValue <= 0xFFFFL) {
			m_tickTypeSize = 2;
		} else {
			m_tickTypeSize = 4;
		}
		m_minCycle = minCycle;
		if (minCycle <1 || minCycle > counterMaxTick) {
			throw new CtxtException("MinCycle out of range: " + minCycle);
		}
		m_ticksPerBase = ticksPerBase;
		if (ticksPerBase < 1 || ticksPerBase > counterMaxTick) {
			throw new CtxtException("ticksPerBase out of range: " + ticksPerBase);
		}
		m_nsPerTick = nsPerTick;
		m_type = type;
		m_hwTimerStr = timer;
		m_timerExpFunc = "OS_CounterIsr_" + getName();
		// Hardware counters need a timer name; software counters may pass null.
		if (type == CounterType.HARDWARE && timer == null) {
			throw new CtxtException("Hardware counter selected, but no hardware timer passed.");
		}

	}

	public final void linkToObject(final AbstractOsElement user) {
		// Duplicate users are ignored, as decided by contains.
		if (!m_usingElements.contains(user)) {
			m_usingElements.add(user);
		}
	}

	public long getCounterModulus() {
		// Number of distinct tick values, e.g. a max of 0xFFFF gives 65536.
		return m_maxAllowedValue + 1;
	}

	public int getMkTickerId() {
		return -1;
	}

	public String getMkTickerReloadInterval() {
		return "0";
	}

	@Override
	public String getElementTypeName() {
		return "Counter";
	}

	@Override
	protected Application resolveOwningApplication() throws NotInitializedException {
		// Applications are matched by counter name, and when several hold it the last one in
		// iteration order wins. If none holds it, the default system application is used.
		int owningAppCount = 0;
		Application owningApp = null;
		for (Application app : m_osModel.getAllApplications()) {
			if (app.getCounters().get(this.getName()) != null) {
				owningAppCount++;
				owningApp = app;
			}
		}

		if (owningAppCount == 0) {
			owningApp = m_osModel.getDefaultSystemApp();
		}
		return owningApp;
	}

	@Override
	protected Application resolveOwningApplicationForPreLinkStages() {
		// The base result is kept unless some application's configured counter references name
		// this counter; then the last such application wins.
		Application owningApp = super.resolveOwningApplicationForPreLinkStages();

		Map<Application, String> appToCtr = new HashMap<Application, String>();
		for (Application app : m_osModel.getAllApplications()) {
			if (app.getConfigCounterRefs() != null && app.getConfigCounterRefs().contains(this.getName())) {
				appToCtr.put(app, getName());
				owningApp = app;
			}
		}

		return owningApp;
	}

	public HwTimer getHwTimer() {
		return m_hwTimer;
	}

	public String getHwTimerName() {
		return m_hwTimerStr;
	}

	public long getMaxAllowedValue() {
		return m_maxAllowedValue;
	}

	public CounterType getType() {
		return m_type;
	}

	public long getMinCycle() {
		return m_minCycle;
	}

	public long getTicksPerBase() {
		return m_ticksPerBase;
	}

	public final long getNsPerTick() {
		return m_nsPerTick;
	}

	// largest tick count whose nanosecond value still fits into 32 bits
	public final long getTicks2NsSat() {
		// Double division truncated by the cast, e.g. 1000 ns per tick gives 4294967295 / 1000 =
		// 4294967. With 0 ns per tick the division yields infinity and the cast gives
		// Long.MAX_VALUE.
		return (long) (((double) 0xFFFFFFFFL)/getNsPerTick());
	}
		
	// largest tick count whose nanosecond value still fits into 64 bits (unsigned)
	public final String getTicks2NsSat64() {
		// BigInteger is used because 2^64 - 1 exceeds long. The unsigned string keeps results
		// above Long.MAX_VALUE readable, e.g. 1 ns per tick gives 18446744073709551615. With 0 ns
		// per tick, divide throws ArithmeticException.
		BigInteger bi_uint64_max = new BigInteger("ffffffffffffffff",16);
		BigInteger bi_nsPerTick = BigInteger.valueOf(getNsPerTick());
		BigInteger result = bi_uint64_max.divide(bi_nsPerTick);
		return Long.toUnsignedString(result.longValue());	
	}

	public String getHwIncrementer() {
		return m_hwIncrementerStr;
	}

	public String getUpdateFunction() {
		// Software counters get "OS_NULL", and a hardware counter needs m_hwTimer. Execution or
		// timestamp timers map to the timestamp update and counter-type timers to the plain
		// update. A null timer or any other timer type throws.
		String updateFunc = "OS_NULL";
		if (getType() == CounterType.HARDWARE) {
			if (getHwTimer() != null
					&& (getHwTimer().getTimerType() == HwTimer.HwTimerType.EXECUTION || getHwTimer().isTimeStampTimer())) {
				updateFunc = "&OS_HwCounterTimestampUpdate";
			} else if (getHwTimer() != null && getHwTimer().getTimerType() == HwTimer.HwTimerType.COUNTER) {
				updateFunc = "&OS_HwCounterUpdate";
			} else if (getHwTimer() == null) {
				throw new CtxtException("getHwTimer() returned null");
			} else {
				throw new CtxtException("Unknown counter type: " + getHwTimer().getTimerType());
			}
		}
		return updateFunc;
	}

	public Collection<TimeConstant> getTimeConstants() {
		return m_timeConstants;
	}

	public IArchProperties.TimerOsSupport getTypeOfSupportedOsForUnderlyingHardware() {
		// Hardware counters use their timer name and software counters their incrementer name;
		// with neither name the result is DONTCARE.
		String timerName = null;
		String rawSupportType = IArchProperties.TimerOsSupport.DONTCARE.name();
		if (getType() == CounterType.HARDWARE) {
			timerName = getHwTimerName();
		} else {
			timerName = getHwIncrementer();
		}
		if (timerName != null) {
			rawSupportType = m_archProperties.getConfDBTimerParameter(timerName, IArchProperties.CONFDB_TIMER_OS_SUPPORT);
		}

		return IArchProperties.TimerOsSupport.getEnumByString(rawSupportType);
	}

	public final boolean isMkCounter() {
		return getSimpleScheduleTable() != null;
	}

	public final ScheduleTable getSimpleScheduleTable() {
		ScheduleTable sst = null;
		// Returns the first simple schedule table whose counter reference names this counter;
		// isMkCounter and hasSimpleScheduleTable both reduce to this lookup.
		for (ScheduleTable st : m_osModel.getAllScheduleTables()) {
			if (st.isSimpleScheduleTable() && st.getCounterRef().equals(getName())) {
				sst = st;
				break;
			}
		}
		return sst;
	}

	public final boolean hasSimpleScheduleTable() {
		return getSimpleScheduleTable() != null;
	}

	// -------------------------------------------------------------------------
	// check-methods
	// -------------------------------------------------------------------------

	@Override
	public boolean preLink() {
		// The type-specific hook runs only when the base pre-link step succeeded; both hooks in
		// this class return true.
		boolean succeeded = super.preLink();
		if (succeeded) {
			switch (getType()) {
			case HARDWARE:
				succeeded = preLinkHardwareCounter();
				break;
			case SOFTWARE:
				succeeded = preLinkSoftwareCounter();
				break;
			default:
				throw new CtxtException("Undefinded counter type found.");
			}
		}
		return succeeded;
	}

	protected boolean preLinkSoftwareCounter() {
		return true;
	}

	protected boolean preLinkHardwareCounter() {
		return true;
	}

	public final boolean isCounterLevelAvailable() {
		// Parameter name composed with the architecture name, matching the key read in the
		// configuration constructor.
		return isConfEnabled("Os" + m_archProperties.getConfArchName() + "IrqLevel");
	}

	public final boolean isCounterTimerAvailable() {
		return isConfEnabled("OsCounter" + m_archProperties.getConfArchName() + "Timer");
	}

	public boolean isCounterIncrementerAvailable(final IGConfContainer counterDriverCtr) {
		return isConfEnabled(counterDriverCtr, "OsHwIncrementer");
	}

	public boolean isCounterDriverAvailable() {
		return isConfEnabled("OsDriver");
	}

	public String getConfigSecondsPerTick() {
		return m_secondsPerTickStr;
	}

	public String getHwIncrementerIntVector() {
		return m_hwIncrementerIntVector;
	}


	public String getConfigType() {
		return m_configType;
	}

	public int getConfigHwIncrementerLevel() {
		return m_hwIncrementerLevel;
	}


}
