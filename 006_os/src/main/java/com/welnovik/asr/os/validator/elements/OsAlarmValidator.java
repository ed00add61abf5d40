/*
 * Validates one alarm configuration container against the OS model. It first finds the model Alarm
 * equivalent to the container, then runs a fixed sequence of checks. Each check reports problems
 * through m_messageRouter into m_problemsCollector and attaches each message to the most specific
 * node it can find, such as a sub-container, a reference or a parameter. getSubContainer and
 * getReference fall back to the parent container when that node is absent. Action-specific checks
 * run only when the configured action string is one of four recognised values, and the autostart
 * checks run only for autostarting alarms.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfAbstractReferenceValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Alarm;
import com.welnovik.asr.os.generator.elements.Alarm.AlarmAction;
import com.welnovik.asr.os.generator.elements.AppMode;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.Event;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

import java.util.List;

public class OsAlarmValidator extends OsObjectValidator {

	/**
	 * The element must be an IGConfContainer, because getOsAlarm casts it before anything else. If
	 * no model alarm is equivalent to it, no check runs and no message is added.
	 */
	@Override
	protected void validateCoreConstraints(final IGBaseObject element) {
		Alarm osAlarm = getOsAlarm(element);
		if (osAlarm != null) {
			IGConfContainer alarmContainer = (IGConfContainer) element;

			// validateCommonConstraints and checkOwningApplication are inherited; the remaining
			// checks are local and each adds its own messages independently.
			validateCommonConstraints(alarmContainer, osAlarm);
			checkOwningApplication(alarmContainer, osAlarm);
			checkAlarmAction(alarmContainer, osAlarm);
			checkAlarmAutostartConstraints(alarmContainer, osAlarm);
			checkAlarmReferringCounterIsValid(alarmContainer, osAlarm);
			checkAlarmAndCounterHaveDifferentCores(alarmContainer, osAlarm);
		}
	}

	private void checkAlarmAction(final IGConfContainer alarmContainer, final Alarm osAlarm) {
		// If the OsAlarmAction sub-container is missing, the alarm container itself is returned,
		// so messages about the action still have a node to attach to.
		IGConfContainer osAlarmActionCtr = getSubContainer(alarmContainer, "OsAlarmAction");

		String alarmAction = osAlarm.getConfigAlarmAction();
		// The raw configuration string is tested here, not the parsed enum. A null or unlisted
		// value produces a single GENERAL_INVALID_PARAMETER and skips every action-specific check
		// below.
		if (alarmAction == null || !(alarmAction.equals("OsAlarmActivateTask") || alarmAction.equals("OsAlarmCallback")
				|| alarmAction.equals("OsAlarmIncrementCounter") || alarmAction.equals("OsAlarmSetEvent"))) {
			m_messageRouter.addMessage(
					m_problemsCollector,
					osAlarmActionCtr,
					OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsAlarmAction",
							alarmAction));
		} else if (alarmAction != null) {
			// Each of these checks tests getAlarmAction itself and does nothing for other actions,
			// so calling all of them in turn is how the relevant ones are picked; CALLBACK reaches
			// both checkSC and checkAlarmCallBack.
			checkSC(alarmContainer, osAlarm);
			checkAlarmActivatingTaskIsValid(osAlarmActionCtr, osAlarm);
			checkAlarmActionSetEvent(osAlarmActionCtr, osAlarm);
			checkAlarmIncrementCounter(osAlarmActionCtr, osAlarm);
			checkAlarmIncrementsCounterOnDifferentCore(osAlarmActionCtr, osAlarm);
			checkAlarmCallBack(osAlarmActionCtr, osAlarm);
		}
	}

	/**
	 * The scalability class is derived from the whole OS configuration, not from this alarm. For
	 * example, if the derived class is 2, a callback alarm gets ALARM_INVALID_SC(2) on the alarm
	 * container.
	 */
	private void checkSC(final IGConfContainer alarmContainer, final Alarm osAlarm) {
		if (osAlarm.getAlarmAction() != null) {
			if (osAlarm.getAlarmAction() == AlarmAction.CALLBACK) {
				int scalabilityClass = ValidationUtils.calculateSCFromOsConfig(m_osModel);
				if (scalabilityClass > 1) {
					m_messageRouter.addMessage(m_problemsCollector, alarmContainer,
							OsGeneratorStatusMessages.ALARM_INVALID_SC(scalabilityClass));
				}
			}
		}
	}

	/**
	 * A null task reference produces no message here. The sub-container and reference lookups
	 * serve only to anchor the message, and they fall back to the enclosing container when absent.
	 */
	private void checkAlarmActivatingTaskIsValid(final IGConfContainer alarmActionContainer, final Alarm osAlarm) {
		AlarmAction alarmAction = osAlarm.getAlarmAction();
		if (alarmAction != null && alarmAction == AlarmAction.ACTIVATE_TASK) {
			String activateTaskRef = osAlarm.getConfigActivateTaskRef();
			if (activateTaskRef != null) {
				Task task = m_osModel.getAllTasks().get(activateTaskRef);
				IGConfContainer alarmActivateTaskContainer = getSubContainer(alarmActionContainer,
						"OsAlarmActivateTask");
				IGBaseObject alarmActivateTaskRef = getReference(alarmActivateTaskContainer,
						"OsAlarmActivateTaskRef");
				if (task == null) {
					m_messageRouter.addMessage(m_problemsCollector, alarmActivateTaskRef,
							OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(osAlarm.getElementTypeName(),
									osAlarm.getName(), "Task", activateTaskRef));
				}
			}
		}
	}

	/**
	 * Only when both the event and the task references are set does this check that the task
	 * exists and lists the event among its event references. A missing task is reported on the
	 * task reference node, and a missing event membership is reported on the event reference node.
	 */
	private void checkAlarmActionSetEvent(final IGConfContainer alarmActionContainer, final Alarm osAlarm) {
		AlarmAction alarmAction = osAlarm.getAlarmAction();
		if (alarmAction != null && alarmAction == AlarmAction.SET_EVENT) {
			String alarmEventRef = osAlarm.getConfigSetEventRef();
			String alarmEventTaskRef = osAlarm.getConfigEventTaskRef();
			IGConfContainer alarmSetEventContainer = getSubContainer(alarmActionContainer,
					"OsAlarmSetEvent");

			if (alarmEventRef != null && alarmEventTaskRef != null) {
				Task eventTask = m_osModel.getAllTasks().get(alarmEventTaskRef);
				if (eventTask != null) {
					List<String> eventRefs = eventTask.getConfigEventRefs();
					// A task whose event list is null is treated like one whose list lacks the
					// event.
					if (eventRefs == null || !eventRefs.contains(alarmEventRef)) {
						IGBaseObject alarmSetEventEventRef = getReference(alarmSetEventContainer,
								"OsAlarmSetEventRef");
						m_messageRouter.addMessage(m_problemsCollector, alarmSetEventEventRef,
								OsGeneratorStatusMessages.ALARM_INVALID_TASKEVENT(osAlarm.getElementTypeName(),
										alarmEventRef, eventTask.getName()));
					}
				} else {
					IGBaseObject alarmSetEventTaskRef = getReference(alarmSetEventContainer,
							"OsAlarmSetEventTaskRef");
					m_messageRouter.addMessage(m_problemsCollector, alarmSetEventTaskRef,
							OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(osAlarm.getElementTypeName(),
									osAlarm.getName(), "Event Task", alarmEventTaskRef));
				}
			}

			// This runs even when either reference is null, so an unknown event can be reported
			// here as well as by ALARM_INVALID_TASKEVENT above.
			checkAlarmSetEvent(osAlarm, alarmSetEventContainer);
		}
	}

	private void checkAlarmSetEvent(final Alarm osAlarm, final IGConfContainer alarmSetEventContainer) {
		String alarmEventRef = osAlarm.getConfigSetEventRef();
		Event event = m_osModel.getAllEvents().get(alarmEventRef);
		if (event == null) {
			IGBaseObject alarmSetEventEventRef = getReference(alarmSetEventContainer,
					"OsAlarmSetEventRef");
			m_messageRouter.addMessage(m_problemsCollector, alarmSetEventEventRef, OsGeneratorStatusMessages
					.GENERAL_INVALID_REFERENCE(osAlarm.getElementTypeName(), osAlarm.getName(), "Event", alarmEventRef));

		}
	}

	/**
	 * Two independent checks share one anchor node: the alarm must not increment the counter that
	 * drives it, and the incremented counter must exist among the model counters.
	 */
	private void checkAlarmIncrementCounter(final IGConfContainer alarmActionContainer, final Alarm osAlarm) {
		AlarmAction alarmAction = osAlarm.getAlarmAction();
		if (alarmAction != null && alarmAction == AlarmAction.INCREMENT_COUNTER) {
			String incCounterRef = osAlarm.getConfigIncCounterRef();
			String counterRef = osAlarm.getConfigCounterRef();
			IGConfContainer incrementCounterCtr = getSubContainer(alarmActionContainer,
					"OsAlarmIncrementCounter");
			IGBaseObject alarmIncrementCounterRef = getReference(incrementCounterCtr,
					"OsAlarmIncrementCounterRef");
			// Names are compared exactly. For example, with OsAlarmCounterRef "C1" and increment
			// reference "C1" the message is added, while "C2" passes this test.
			if (incCounterRef != null && (counterRef != null && counterRef.equals(incCounterRef))) {
				m_messageRouter.addMessage(m_problemsCollector, alarmIncrementCounterRef,
						OsGeneratorStatusMessages.ALARM_INVALID_INC_COUNTER(osAlarm.getName(), incCounterRef));
			}
			Counter incCounter = m_osModel.getAllCounters().get(incCounterRef);
			if (incCounter == null) {
				m_messageRouter.addMessage(m_problemsCollector, alarmIncrementCounterRef,
						OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(osAlarm.getElementTypeName(),
								osAlarm.getName(), "Counter", incCounterRef));
			}
		}
	}

	/**
	 * An unknown or null counter is skipped here, because checkAlarmIncrementCounter already
	 * reports it.
	 */
	private void checkAlarmIncrementsCounterOnDifferentCore(final IGConfContainer alarmActionContainer,
			final Alarm osAlarm) {
		AlarmAction alarmAction = osAlarm.getAlarmAction();
		if (alarmAction != null && alarmAction == AlarmAction.INCREMENT_COUNTER) {
			String incrementCounterRef = osAlarm.getConfigIncCounterRef();
			if (incrementCounterRef != null) {
				Counter counter = m_osModel.getAllCounters().get(incrementCounterRef);
				if (counter != null) {
					int counterCoreId = ValidationUtils.getCoreId(counter, m_osModel);
					int alarmCoreId = ValidationUtils.getCoreId(osAlarm, m_osModel);
					// A core mismatch always adds ALARM_INC_COUNTER_XCORE. In a microkernel model
					// a second message, ALARM_INC_COUNTER_XCORE_MK, is added on the same node.
					if (alarmCoreId != counterCoreId) {
						IGConfContainer incrementCounterCtr = getSubContainer(alarmActionContainer,
								"OsAlarmIncrementCounter");
						IGBaseObject alarmIncrementCounterRef = getReference(incrementCounterCtr,
								"OsAlarmIncrementCounterRef");
						m_messageRouter.addMessage(m_problemsCollector, alarmIncrementCounterRef,
								OsGeneratorStatusMessages.ALARM_INC_COUNTER_XCORE(osAlarm.getName(), counter.getName()));
						if (m_osModel.isMicroKernel()) {
							m_messageRouter
									.addMessage(m_problemsCollector, alarmIncrementCounterRef,
											OsGeneratorStatusMessages.ALARM_INC_COUNTER_XCORE_MK(osAlarm.getName(),
													counter.getName()));
						}
					}
				}
			}
		}
	}

	private void checkAlarmCallBack(final IGConfContainer alarmActionContainer, final Alarm osAlarm) {
		AlarmAction alarmAction = osAlarm.getAlarmAction();
		if (alarmAction != null && alarmAction == AlarmAction.CALLBACK) {
			String nameOfCallBackFunction = osAlarm.getCallBackFunctionName();
			// A null callback name produces no message. Otherwise the name must satisfy
			// ValidationUtils.checkC, and a failure is reported on the OsAlarmCallbackName
			// parameter.
			if (nameOfCallBackFunction != null && !ValidationUtils.checkC(nameOfCallBackFunction)) {
				IGConfContainer alarmCallbackCtr = getSubContainer(alarmActionContainer,
						"OsAlarmCallback");
				IGBaseObject alarmCallbackParameter = ModelUtils.getParameterWithName(alarmCallbackCtr,
						"OsAlarmCallbackName");

				m_messageRouter.addMessage(m_problemsCollector, alarmCallbackParameter, OsGeneratorStatusMessages
						.ALARM_INVALID_CALLBACK("OsAlarmCallbackName",
								osAlarm.getName(), nameOfCallBackFunction));
			}
		}
	}

	/**
	 * The sub-container is looked up before the autostart test, but it is used only by the four
	 * checks below.
	 */
	private void checkAlarmAutostartConstraints(final IGConfContainer alarmContainer, final Alarm osAlarm) {
		IGConfContainer osAlarmAutostartCtr = getSubContainer(alarmContainer,
				"OsAlarmAutostart");

		// check if alarm is autostart
		if (osAlarm.isAutoStart()) {
			checkAlarmStartType(osAlarmAutostartCtr, osAlarm);
			checkAlarmTimeUnit(osAlarmAutostartCtr, osAlarm);
			checkAlarmAppModeRef(osAlarmAutostartCtr, osAlarm);
			checkAlarmTime(osAlarmAutostartCtr, osAlarm);
		}
	}

	private void checkAlarmStartType(final IGConfContainer osAlarmAutostartCtr, final Alarm osAlarm) {
		String alarmStartType = osAlarm.getConfigStartType();
		// The match is exact and case-sensitive, so "absolute" is reported as invalid.
		if (!(alarmStartType.equals("ABSOLUTE") || alarmStartType
				.equals("RELATIVE"))) {
			IGBaseObject osAlarmStartTypeParameter = ModelUtils.getParameterWithName(osAlarmAutostartCtr,
					"OsAlarmAutostartType");
			m_messageRouter.addMessage(
					m_problemsCollector,
					osAlarmStartTypeParameter,
					OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER(
							"OsAlarmAutostartType", alarmStartType));
		}
	}

	private void checkAlarmTimeUnit(final IGConfContainer osAlarmAutostartCtr, final Alarm osAlarm) {
		String alarmTimeUnit = osAlarm.getConfigTimeUnit();
		// The message names TICKS as the default and is attached to the autostart container, not
		// to a parameter node.
		if (!(alarmTimeUnit.equals("NANOSECONDS")
				|| alarmTimeUnit.equals("TICKS"))) {
			m_messageRouter
					.addMessage(
							m_problemsCollector,
							osAlarmAutostartCtr,
							OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER_USE_DEFAULT(
									"OsTimeUnit", alarmTimeUnit,
									"TICKS"));
		}
	}

	private void checkAlarmAppModeRef(final IGConfContainer osAlarmAutostartCtr, final Alarm osAlarm) {
		List<String> alarmAppModeRefs = osAlarm.getConfigAppModeRef();
		// A null list and an empty list are treated alike and produce ALARM_NO_APPMODE_SPECIFIED.
		if (alarmAppModeRefs != null && !alarmAppModeRefs.isEmpty()) {
			checkIfAppModeHasValidReference(osAlarmAutostartCtr, osAlarm, alarmAppModeRefs);
		} else {
			m_messageRouter.addMessage(m_problemsCollector, osAlarmAutostartCtr,
					OsGeneratorStatusMessages.ALARM_NO_APPMODE_SPECIFIED(osAlarm.getName()));
		}
	}

	private void checkIfAppModeHasValidReference(final IGConfContainer osAlarmAutostartCtr, final Alarm osAlarm,
			final List<String> alarmAppModeRefs) {
		// Each name is checked separately, so every unknown name, including a repeated one, gets
		// its own message on the OsAlarmAppModeRef node that targets that name.
		for (String appModeName : alarmAppModeRefs) {
			AppMode appMode = m_osModel.getAllAppModes().get(appModeName);
			if (appMode == null) {
				IGBaseObject appModeReference = ModelUtils.getReferenceTargetNode(osAlarmAutostartCtr,
						"OsAlarmAppModeRef", appModeName);
				m_messageRouter.addMessage(
						m_problemsCollector,
						appModeReference,
						OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(osAlarm.getElementTypeName(),
								osAlarm.getName(), "Application mode", appModeName));
			}
		}
	}

	private void checkAlarmTime(final IGConfContainer osAlarmAutostartCtr, final Alarm osAlarm) {
		String counterRef = osAlarm.getConfigCounterRef();
		if (counterRef != null) {
			Counter counter = m_osModel.getAllCounters().get(counterRef);
			if (counter != null) {
				// Range checks run only for TICKS, and a negative value on either side disables a
				// check. For example, with a max of 65535 an alarm time of 70000 is reported, but
				// with a max of -1 nothing is reported.
				if (osAlarm.getConfigTimeUnit().equals("TICKS")) {
					String alarmName = osAlarm.getName();
					String counterName = counter.getName();
					long osAlarmTime = osAlarm.getAlarmTime();
					long maxAllowedValue = counter.getMaxAllowedValue();
					if (maxAllowedValue >= 0 && osAlarmTime >= 0 && osAlarmTime > maxAllowedValue) {
						IGBaseObject alarmTimeParameter = ModelUtils.getParameterWithName(osAlarmAutostartCtr,
								"OsAlarmAlarmTime");
						m_messageRouter.addMessage(m_problemsCollector, alarmTimeParameter,
								OsGeneratorStatusMessages.ALARM_EXCEEDS_MAXALLOWEDVALUE(
										"OsAlarmAlarmTime", alarmName, counterName));
					}

					IGBaseObject cycleTimeParameter = ModelUtils.getParameterWithName(osAlarmAutostartCtr,
							"OsAlarmCycleTime");
					long osCycleTime = osAlarm.getCycleTime();
					if (maxAllowedValue >= 0 && osCycleTime >= 0 && osCycleTime > maxAllowedValue) {
						m_messageRouter.addMessage(m_problemsCollector, cycleTimeParameter,
								OsGeneratorStatusMessages.ALARM_EXCEEDS_MAXALLOWEDVALUE(
										"OsAlarmCycleTime", alarmName, counterName));
					}

					// A cycle time of 0 is exempt from the minimum check. For example, with
					// minCycle 10, a cycle of 5 gives ALARM_CYCLE_BELOW_MINCYCLE while a cycle of
					// 0 passes.
					long minCycle = counter.getMinCycle();
					if (minCycle >= 0 && osCycleTime > 0 && osCycleTime < minCycle) {
						m_messageRouter.addMessage(m_problemsCollector, cycleTimeParameter,
								OsGeneratorStatusMessages.ALARM_CYCLE_BELOW_MINCYCLE(
										"OsAlarmCycleTime", alarmName, counterName));
					}
				}
			}
		}
	}

	/**
	 * An unknown counter is reported on the alarm container itself; a null reference gives no
	 * message.
	 */
	private void checkAlarmReferringCounterIsValid(final IGConfContainer alarmContainer, final Alarm osAlarm) {
		String counterRef = osAlarm.getConfigCounterRef();
		if (counterRef != null) {
			Counter counter = m_osModel.getAllCounters().get(counterRef);
			if (counter == null) {
				m_messageRouter.addMessage(m_problemsCollector, alarmContainer,
						OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(osAlarm.getElementTypeName(),
								osAlarm.getName(), "Counter", counterRef));
			}
		}
	}

	/**
	 * Alarms whose action is RUN_SCHEDULETABLE are exempt. For other alarms, a core mismatch is
	 * reported on the OsAlarmCounterRef node that targets the counter's name.
	 */
	private void checkAlarmAndCounterHaveDifferentCores(final IGBaseObject element, final Alarm osAlarm) {
		String counterRef = osAlarm.getConfigCounterRef();
		if (counterRef != null) {
			Counter counter = m_osModel.getAllCounters().get(counterRef);
			if (counter != null) {
				Integer alarmCoreId = ValidationUtils.getCoreId(osAlarm, m_osModel);
				Integer counterCoreId = ValidationUtils.getCoreId(counter, m_osModel);
				AlarmAction alarmAction = osAlarm.getAlarmAction();
				if (alarmCoreId != counterCoreId && alarmAction != AlarmAction.RUN_SCHEDULETABLE) {
					IGBaseObject problematicOsObject = ModelUtils.getReferenceTargetNode(
							(IGConfContainer) element,
							"OsAlarmCounterRef",
							counter.getName());
					m_messageRouter
							.addMessage(m_problemsCollector, problematicOsObject, OsGeneratorStatusMessages
									.ALARM_AND_COUNTER_MUST_BE_ON_SAME_CORE(osAlarm.getName(), counter.getName()));
				}
			}
		}
	}

	/**
	 * This is a linear scan over all model alarms; the first equivalent one wins, and null means
	 * no match.
	 */
	private Alarm getOsAlarm(final IGBaseObject element) {
		IGConfContainer alarmCtr = (IGConfContainer) element;
		for (Alarm alarm : m_osModel.getAllAlarms()) {
			if (isEquivalentOsObject(alarmCtr, alarm)) {
				return alarm;
			}
		}

		return null;
	}

	/**
	 * The first matching sub-container is returned. Otherwise the parent is returned, so later
	 * reference lookups search the parent instead.
	 */
	private IGConfContainer getSubContainer(final IGConfContainer parentContainer, final String subContainerName) {
		List<IGConfContainer> subContainers = parentContainer.getContainerByDef(subContainerName);
		if (!subContainers.isEmpty()) {
			return subContainers.get(0);
		} else {
			return parentContainer;
		}
	}

	/**
	 * Like getSubContainer, this returns the first match or else the parent, so a message never
	 * lacks an anchor node when the list is empty.
	 */
	private IGBaseObject getReference(final IGConfContainer parentContainer, final String referenceType) {
		List<IGConfAbstractReferenceValue> references = parentContainer.getReference(referenceType);
		if (!references.isEmpty()) {
			return references.get(0);
		} else {
			return parentContainer;
		}
	}

}
