/*
 * Adds Cortex-M checks for counters when the OS model is a microkernel and the counter has a
 * hardware incrementer. Such a software counter must have a simple schedule table, and a
 * configured incrementer level of 1 is reported with the counter's interrupt vector. Both results
 * go to the shared message router and problems collector.
 */
package com.welnovik.asr.os.validator.cortexm;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.ScheduleTable;
import com.welnovik.asr.os.validator.elements.OsCounterValidator;

public class OsCounterValidatorCORTEXM extends OsCounterValidator {


	/**
	 * CORTEX-M specific validation
	 */
	@Override
	protected void validateArchitectureConstraints(IGBaseObject element) {
		Counter counter = getOsCounter(element);
		// The null check covers elements for which getOsCounter finds no counter, and
		// non-microkernel models skip both checks.
		if (counter != null && m_osModel.isMicroKernel()) {
			if (counter.getHwIncrementer() != null) {
				checkCortexmMkCounterMustDriveSST(counter, element);
				checkCortexmMkConfiguredPriority(counter, element);
			}
		}
	}


	private void checkCortexmMkCounterMustDriveSST(Counter counter, IGBaseObject element) {
		if (counter.getType().equals(Counter.CounterType.SOFTWARE)) {
			ScheduleTable sst = counter.getSimpleScheduleTable();
			if(sst == null) {
				m_messageRouter.addMessage(m_problemsCollector, element, OsGeneratorStatusMessages.MK_COUNTER_MUST_DRIVE_SST(counter.getName(), counter.getHwIncrementer()));			
			}
		}
	}
		

	private void checkCortexmMkConfiguredPriority(Counter counter, IGBaseObject element) {
		if (counter.getConfigHwIncrementerLevel() == 1) {
			m_messageRouter.addMessage(m_problemsCollector, element, OsGeneratorStatusMessages.CORTEXM_MK_INT_PRIO(counter.getHwIncrementerIntVector()));
		}
	}
	

}
