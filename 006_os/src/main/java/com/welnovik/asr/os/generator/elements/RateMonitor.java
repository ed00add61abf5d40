/*
 * Holds one rate monitor: the runnable it watches, a time frame and a count limit, owned by an
 * application. Two values for generated code depend on the owning application's physical core. The
 * first is the running sum of count limits over that core's earlier monitors. The second is the
 * name of the timer array for that core.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

public class RateMonitor extends AbstractOsElement
{
	public static final String  SECTION_NAME = "Rate Monitor";

	public RateMonitor(MessageRouter messages, IArchProperties archProperties,
					   String name, Application owningApp, AbstractOsRunnableElement element,
					   long timeFrame, int countLimit) throws CtxtException
	{
		super(messages, archProperties, name, owningApp);
		m_usingRunnable = element;
		m_timeFrame = timeFrame;
		m_countLimit    = countLimit;
	}

	public String getGenId() throws NotInitializedException {
		StringBuilder builder = new StringBuilder();
		builder.append(super.getGenId());
		builder.append(m_timeFrame);
		builder.append(m_countLimit);
		return builder.toString();
	}

	public String getElementTypeName() { return SECTION_NAME; }

	public long getTimeFrame()
	{
		return m_timeFrame;
	}

	public int getCountLimit()
	{
		return m_countLimit;
	}

	public AbstractOsRunnableElement getUsingRunnable() { return (m_usingRunnable); }

	/**
	 * Sums the count limits of the core-local monitors whose list id is below this one's. For
	 * example, with limits 3, 5 and 2 and this monitor at id 2, the result is 3+5=8. The first
	 * monitor on a core gets 0.
	 */
	public Integer getRingBufferCountLimit() throws NotInitializedException {
		Integer coreId = getOwningApplication().getPhyCoreAssignment();
		RateMonitorList corelocalRateMonitors = m_osModel.getRateMonitorsOnCore(coreId);
		Integer localId = corelocalRateMonitors.getId(this);
		int countLimit = 0;
		for(Integer ind = 0; ind < localId; ++ind) {
			countLimit += corelocalRateMonitors.get(ind).getCountLimit();
		}
		return countLimit;
	}
	public String getTimerArrayName() throws NotInitializedException
    {
		String timerArrayName = "&OS_rateTimer";
        Integer coreId = getOwningApplication().getPhyCoreAssignment();
        // On a single-core model the name stays "&OS_rateTimer". Otherwise the core is appended,
        // so core 1 gives "&OS_rateTimer_core1".
        if(m_osModel.getNumUsedCores() != 1)
		{
			timerArrayName += "_core" + coreId;
		}
        return timerArrayName;
    }

	//------------------------------------------------------------------------
	// Members
	//------------------------------------------------------------------------
	private long                   			  	  m_timeFrame	= 0;
	private int                   				  m_countLimit = 0;
	private AbstractOsRunnableElement             m_usingRunnable = null;
}
