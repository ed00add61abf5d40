/*
 * Reads the ARM global text, data and const region sizes from the first OsARMMemoryRegions
 * container and appends them to the generation id; each stays SIZE_DISABLED unless its parameter
 * is enabled. During linking it resolves a hardware timestamp timer, either reusing a core's
 * execution timer of the same name or creating a counter timer. On multi-core systems it adds one
 * cross-core notify interrupt per used core. The nested core config creates each core's execution
 * timer when task or interrupt accounting is on.
 */
package com.welnovik.asr.os.generator.arm.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.OsConfig;

public class OsConfigARM extends OsConfig {

	private static final String OS_ARM_GLOBAL_TEXT_REGION_SIZE = "OsARMGlobalTextRegionSize";
	private static final String OS_ARM_GLOBAL_DATA_REGION_SIZE = "OsARMGlobalDataRegionSize";
	private static final String OS_ARM_GLOBAL_CONST_REGION_SIZE = "OsARMGlobalConstRegionSize";
	private static final String OS_ARM_MPU_SIZE_DISABLED = "SIZE_DISABLED";
	private String m_globalTextRegionSize = OS_ARM_MPU_SIZE_DISABLED;
	private String m_globalDataRegionSize = OS_ARM_MPU_SIZE_DISABLED;
	private String m_globalConstRegionSize = OS_ARM_MPU_SIZE_DISABLED;

	@Override
	public String getGenId() throws NotInitializedException {
		StringBuilder b = new StringBuilder();

		// The region sizes are appended after the base id, so changing any of them yields a
		// different id.
		b.append(super.getGenId());
		b.append(m_globalTextRegionSize);
		b.append(m_globalDataRegionSize);
		b.append(m_globalConstRegionSize);

		return b.toString();
	}


	public OsConfigARM(IGConfContainer context, MessageRouter messages, IArchProperties archProperties)
			throws CtxtException {
		super(context, messages, archProperties);

		// Only the first OsARMMemoryRegions container is read; without one, all three sizes keep
		// their SIZE_DISABLED default.
		if (!context.getContainerByDef("OsARMMemoryRegions").isEmpty()) {
			IGConfContainer osArmMemoryRegions = context.getContainerByDef("OsARMMemoryRegions").get(0);

			// Text Section
			if (isConfEnabled(osArmMemoryRegions, OS_ARM_GLOBAL_TEXT_REGION_SIZE)) {
				m_globalTextRegionSize = getConfValueAsString(osArmMemoryRegions, OS_ARM_GLOBAL_TEXT_REGION_SIZE);
			}

			// Data Section
			if (isConfEnabled(osArmMemoryRegions, OS_ARM_GLOBAL_DATA_REGION_SIZE)) {
				m_globalDataRegionSize = getConfValueAsString(osArmMemoryRegions, OS_ARM_GLOBAL_DATA_REGION_SIZE);
			}

			// Const Section
			if (isConfEnabled(osArmMemoryRegions, OS_ARM_GLOBAL_CONST_REGION_SIZE)) {
				m_globalConstRegionSize = getConfValueAsString(osArmMemoryRegions, OS_ARM_GLOBAL_CONST_REGION_SIZE);
			}

		}
	}

	@Override
	public final boolean link() {
		boolean retVal = super.link();

		// Timer resolution below runs only when the timestamp comes from a hardware timer.
		if (m_timestampType == OsConfig.TimestampType.HWTIMER) {

			// A microkernel configuration with a hardware timestamp timer is rejected with an
			// exception.
			if (m_osModel.isMicroKernel()) {
				throw new CtxtException("Microkernel is enabled, but the time stamp timer has not been set to internal (null).");
			}

			// Cleared so the loop can use null as "not found yet" and stop at the first core whose
			// execution timer has the same name.
			m_timestampTimer = null;

			// Check if there is an execution timer with the same name
			for (int i = 0; i != m_osModel.getEndOfCoreIds() && m_timestampTimer == null; ++i) {
				CoreConfig coreCfg = getCoreConfig(i);
				if (coreCfg != null) {
					HwTimer executionTimer = coreCfg.getExecutionTimer();
					if (null != executionTimer) {
						String executionTimerStr = executionTimer.getName();
						if (m_timestampTimerStr.equals(executionTimerStr)) {
							m_timestampTimer = executionTimer;
						}
					}
				}
			}

			// Check if a counter already uses the timer
			if (null == m_timestampTimer) {
				// If a counter already uses a timer of this name, nothing is created and the
				// timestamp timer stays null.
				if (m_osModel.getAllCounters().getByTimer(m_timestampTimerStr) == null) {
					// Create timestamp counter
					m_timestampTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties, m_timestampTimerStr,  m_osModel.getSystemApp(0), HwTimer.HwTimerType.COUNTER,
							m_intLevelTimeStamp, m_timestampTimerExpFunc);

					// The new counter timer is added to the model's hardware timers alongside the
					// execution timers.
					m_osModel.getAllHwTimers().add(m_timestampTimer);
				}
			}

		}

		// Check for cross core ISRs
		if (m_osModel.getNumUsedCores() > 1) {
			Integer[] usedCoreIds = m_osModel.getUsedCoreIds();
			// The name, vector and stack size are keyed by core id, so core 1 gets
			// CrossCoreNotify1 with CROSSCORE_VECTOR_C1 and CROSSCORE_STACK_SIZE_C1.
			for (int coreIdx : usedCoreIds) {
				InterruptARM crossCoreISR =
						(InterruptARM)m_objectCreator.createInterrupt(
								m_messages,
								m_archProperties,
								m_osModel.getSystemApp(coreIdx),
								"CrossCoreNotify" + coreIdx,
								m_archProperties.getConfDBParameter("CROSSCORE_VECTOR_C" + coreIdx),
								Interrupt.InterruptType.CROSSCORE,
								getCrossCoreLevel(),
								m_archProperties.getConfDBParameterInt("CROSSCORE_STACK_SIZE_C" + coreIdx),
								"OS_NullFunction",
								true);
				m_osModel.getAllInterrupts().add(crossCoreISR);
			}
		}

		return retVal;
	}

	public String getGlobalTextRegionSize() {
		return m_globalTextRegionSize;
	}

	public String getGlobalDataRegionSize() {
		return m_globalDataRegionSize;
	}

	public String getGlobalConstRegionSize() {
		return m_globalConstRegionSize;
	}

	/**
	 * Private accessor read by the nested core config through a cast of its enclosing config,
	 * giving execution timers the configured interrupt level.
	 */
	private int getIntLevelExecTimer() {
		return m_intLevelExecutionTimer;
	}

	public static class CoreConfigARM extends CoreConfig {

		public CoreConfigARM(IGConfContainer context, OsConfig enclosingOsConfig, MessageRouter messages, IArchProperties archProperties)
				throws CtxtException {
			super(context, enclosingOsConfig, messages, archProperties);
		}

		@Override
		public boolean link() {
			boolean retVal = super.link();

			// Nothing is created unless an execution timer name is configured for this core.
			if (m_executionTimerStr != null) {

			// A timer is created only when tasks or interrupts use accounting, no hardware timer
			// of that name exists yet and this physical core is in use, so the same name is never
			// added twice.
			if (m_osModel.getAllTasks().hasAccounting() || m_osModel.getAllInterrupts().hasAccounting()) {
				if (m_osModel.getAllHwTimers().get(m_executionTimerStr) == null) {
					if (m_osModel.isCoreInUse(this.getPhysicalCoreId())) {
						// Create execution timer in system partition
						m_executionTimer = m_objectCreator.createHwTimer(m_messages, m_archProperties,
								m_executionTimerStr, m_osModel.getSystemApp(getPhysicalCoreId()), HwTimer.HwTimerType.EXECUTION,
								((OsConfigARM)m_enclosingOsConfig).getIntLevelExecTimer(), m_execTimerExpFunc);

						m_osModel.getAllHwTimers().add(m_executionTimer);
					}
				}
			}

			}

			return retVal;
		}

	}

}
