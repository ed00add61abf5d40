/*
 * Keeps the model's rate monitors and answers lookups by monitored runnable, per-core subsets and
 * the total count limit over all entries.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.AbstractOsElementList;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

public class RateMonitorList extends AbstractOsElementList<RateMonitor>
{
	public RateMonitorList(MessageRouter genSwitches, IArchProperties archProperties)
	{
		super(genSwitches, archProperties);
	}

	/**
	 * Matches by reference identity and returns the first monitor found, or null when no monitor
	 * watches the element.
	 */
	public RateMonitor get(AbstractOsRunnableElement element ) {
		RateMonitor foundMon = null;
		for(RateMonitor rMon : m_osElements) {
			if( rMon.getUsingRunnable() == element  ) {
				foundMon =rMon;
				break;
			}
		}
		return( foundMon );
	}

	public RateMonitorList getRateMonitorsOnCore(int coreId) throws NotInitializedException
	{
		return (RateMonitorList) getElementsOnCore(coreId);
	}

	/**
	 * Adds every monitor's count limit, giving 0 for an empty list; limits 3, 5 and 2 give 10.
	 */
	public Integer getRateMonitorsCountLimit() {
		int rateTimers = 0;
		for(RateMonitor rMon : m_osElements) {
			rateTimers += rMon.getCountLimit();
		}
		return rateTimers;
	}
}
