/*
 * Reports alarms that lie on a loop of counter increments. Each alarm is wrapped in a TestAlarm
 * that holds a visit state. A depth-first walk starts from each alarm and follows the edge from an
 * incrementing alarm to every alarm attached to the counter it increments. Only the starting alarm
 * is reported, so each alarm on a loop gets reported in its own pass.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Alarm;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.validator.OsObjectListValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class OsAlarmListValidator extends OsObjectListValidator {

	@Override
	protected void validateCoreConstraints(IGBaseObject element) {
		if (m_osModel.getAllAlarms() != null) {
			checkIndirectIncrementCounter();
		}
	}

	private void checkIndirectIncrementCounter() {
		/*
		 * For each alarm, check cyclic reference in alarm -> increment counter
		 * -> alarm
		 */
		List<TestAlarm> alarmList = new ArrayList<TestAlarm>();
		for (Alarm alarm : m_osModel.getAllAlarms()) {
			alarmList.add(new TestAlarm(alarm));
		}
		Stack<TestAlarm> traversalStack = new Stack<TestAlarm>();
		for (TestAlarm alarm : alarmList) {
			// Marks left by an earlier start, cycle marks included, are cleared so each pass
			// judges only its own start alarm.
			resetTraversalInfo(alarmList); // Mark all as unvisited
			traversalStack.push(alarm);

			while (!traversalStack.empty()) {
				TestAlarm currentTestAlarm = traversalStack.pop();
				Counter counterAssociatedWithAlarm = m_osModel.getAllCounters()
						.get(currentTestAlarm.getAlarmObject().getConfigCounterRef());
				Counter counterIncrementedByAlarm = m_osModel.getAllCounters()
						.get(currentTestAlarm.getAlarmObject().getConfigIncCounterRef());
				// only if the alarm increments a counter and the counter
				// associated with the alarm and the counter incremented by
				// the alarm are different then mark visited
				if ((currentTestAlarm.getAlarmObject().getAlarmAction() == Alarm.AlarmAction.INCREMENT_COUNTER)
						&& (counterAssociatedWithAlarm != counterIncrementedByAlarm)) {
					currentTestAlarm.markVisited();
					for (TestAlarm refAlarm : getReferenceAlarms(counterIncrementedByAlarm, alarmList)) {
						// Reaching a visited alarm closes a loop. The cycle mark replaces the
						// visited mark and the alarm is not pushed again, which stops the walk
						// there.
						if (refAlarm.isVisited()) {
							refAlarm.markCycleDetected();
						} else if (!refAlarm.isCycleDetected()) {
							// alarms with an already detected cycle are skipped
							traversalStack.push(refAlarm);
						}
					}
				}
			}
			if (alarm.isCycleDetected()) {
				Alarm cyclicAlarm = alarm.getAlarmObject();
				m_messageRouter.addMessage(m_problemsCollector, cyclicAlarm.getConfig(),
						OsGeneratorStatusMessages.ALARM_INVALID_INC_COUNTER_INDIRECTLY(cyclicAlarm.getName(),
								cyclicAlarm.getConfigIncCounterRef()));
			}
		}
	}

	private void resetTraversalInfo(List<TestAlarm> alarmList) {
		for (TestAlarm testAlarm : alarmList) {
			testAlarm.markUnvisited();
		}
		
	}

	private List<TestAlarm> getReferenceAlarms(Counter counterIncrementedByAlarm, List<TestAlarm> allAlarms) {
	
		List<TestAlarm> refAlarms = new ArrayList<TestAlarm>();
		for (TestAlarm tAlarm : allAlarms) {
			// A null incremented counter yields no referencing alarms.
			if (counterIncrementedByAlarm != null
					&& tAlarm.getAlarmObject().getConfigCounterRef().equals(counterIncrementedByAlarm.getName())) {
				refAlarms.add(tAlarm);
			}
		}
		return refAlarms;
	}
	
	private class TestAlarm {
		private Alarm m_alarmObject = null;

		private TestAlarm(Alarm alarm) {
			m_alarmObject = alarm;
		}
		
		/**
		 * The visit state is one of these three strings, so an alarm is never both visited and
		 * cycle-marked.
		 */
		private static final String VISITED = "Visited";
		private static final String NOT_VISITED = "Not Visited";
		private static final String CYCLE_DETECTED = "Cycle Detected";

		private String m_visitInfo = NOT_VISITED;
		
		/**
		 * @return the m_alarmObject
		 */
		private Alarm getAlarmObject() {
			return m_alarmObject;
		}

		private boolean isVisited() {
			return m_visitInfo.equals(VISITED);
		}
		
		private boolean isCycleDetected() {
			return m_visitInfo.equals(CYCLE_DETECTED);
		}

		private void markVisited() {
			m_visitInfo = TestAlarm.VISITED;
		}

		private void markUnvisited() {
			m_visitInfo = TestAlarm.NOT_VISITED;
		}
		
		private void markCycleDetected() {
			m_visitInfo = TestAlarm.CYCLE_DETECTED;
		}

	}
}
