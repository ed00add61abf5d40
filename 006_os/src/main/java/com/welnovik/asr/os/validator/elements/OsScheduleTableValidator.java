/*
 * Checks one OS schedule-table configuration container against the loaded OS model and reports
 * every violation it finds. It first resolves the container to its ScheduleTable, then runs a
 * fixed chain of checks: parameters, autostart application modes, synchronization, the counter
 * reference, and per-expiry-point actions and offsets. No check stops the ones after it. Each
 * finding is passed to m_messageRouter together with the model node it concerns, usually a
 * parameter or reference node, so the problem is reported against the faulty setting. Tasks,
 * events, counters and application modes are looked up by name in m_osModel. The final offset pass
 * sorts the expiry-point list before checking neighbouring points against the counter limits.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.elements.AppMode;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.Event;
import com.welnovik.asr.os.generator.elements.ScheduleTable;
import com.welnovik.asr.os.generator.elements.ScheduleTable.ExpiryPoint;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.utils.Pair;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Validator for schedule-table containers; it inherits m_osModel, m_messageRouter and
 * m_problemsCollector from OsObjectValidator and only reads the model.
 */
public class OsScheduleTableValidator extends OsObjectValidator {

	/**
	 * Entry point for one element; if no model schedule table matches the element, nothing is
	 * checked and no message is raised.
	 */
	@Override
	protected void validateCoreConstraints(IGBaseObject element) {
		ScheduleTable scheduleTable = getOsScheduleTable(element);

		if (scheduleTable != null) {
			// The cast only happens after a match was found, and getOsScheduleTable has already
			// made the same cast on this element.
			IGConfContainer scheduleTableContainer = (IGConfContainer) element;

			validateCommonConstraints(scheduleTableContainer, scheduleTable);

			checkOwningApplication(scheduleTableContainer, scheduleTable);
			checkScheduleTableTimeUnit(scheduleTableContainer, scheduleTable);
			checkScheduleTableStartType(scheduleTableContainer, scheduleTable);
			checkScheduleTableAppModeRef(scheduleTableContainer, scheduleTable);
			checkScheduleTableIsSynchronized(scheduleTableContainer, scheduleTable);
			checkScheduleTableCounterReference(scheduleTableContainer, scheduleTable);
			// Runs before the two checks below, so a table with no expiry points gets
			// ST_NO_EXPIRYPOINTS here and is then skipped by checkExpiryPointOffset.
			checkExpiryPoints(scheduleTableContainer, scheduleTable);

			checkSimpleScheduleTable(scheduleTableContainer, scheduleTable);
			checkExpiryPointOffset(scheduleTable);
		}
	}

	/**
	 * Accepts only the literal strings TICKS and NANOSECONDS; the comparison is case-sensitive, so
	 * "ticks" is reported as invalid against the OsTimeUnit parameter.
	 */
	private void checkScheduleTableTimeUnit(IGConfContainer scheduleTableContainer, ScheduleTable scheduleTable) {
		// Check Schedule table timeunit
		String scheduleTableTimeUnit = scheduleTable.getConfigTimeUnit();
		if (!scheduleTableTimeUnit.equals("TICKS") && !scheduleTableTimeUnit.equals("NANOSECONDS")) {
			IGBaseObject timeUnitParameter = ModelUtils.getParameterWithName(scheduleTableContainer, "OsTimeUnit");
			m_messageRouter.addMessage(
				m_problemsCollector,
				timeUnitParameter,
				OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsTimeUnit", scheduleTableTimeUnit));
		}
	}

	/**
	 * Only autostarting tables are checked; the start type must be exactly RELATIVE, ABSOLUTE or
	 * SYNCHRON.
	 */
	private void checkScheduleTableStartType(IGConfContainer scheduleTableContainer, ScheduleTable scheduleTable) {
		// Check if start type is in valid values
		if (scheduleTable.isAutoStart()) {
			String scheduleTableStartType = scheduleTable.getConfigStartType();
			// get(0) takes the first autostart sub-container and relies on one existing whenever
			// isAutoStart is true; an empty list would throw IndexOutOfBoundsException before any
			// message is added.
			IGConfContainer autostartContainer =
				scheduleTableContainer.getContainerByDef("OsScheduleTableAutostart").get(0);
			if (!scheduleTableStartType.equals("RELATIVE") && !scheduleTableStartType.equals("ABSOLUTE")
				&& !scheduleTableStartType.equals("SYNCHRON")) {
				IGBaseObject startTypeParameter =
					ModelUtils.getParameterWithName(autostartContainer, "OsScheduleTableAutostartType");
				m_messageRouter.addMessage(
					m_problemsCollector,
					startTypeParameter,
					OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER(
						"OsScheduleTableAutostartType",
						scheduleTableStartType));
			}
		}

	}

	/**
	 * An autostarting table must name at least one application mode; a null list and an empty list
	 * give the same ST_NO_APPMODE_SPECIFIED message on the table container.
	 */
	private void checkScheduleTableAppModeRef(IGConfContainer scheduleTableContainer, ScheduleTable scheduleTable) {
		// Check if Schedule table AppMode Reference is not empty
		if (scheduleTable.isAutoStart()) {

			List<String> stAppModeRefs = scheduleTable.getConfigAppModeRef();

			if (stAppModeRefs == null || stAppModeRefs.isEmpty()) {
				m_messageRouter.addMessage(m_problemsCollector, scheduleTableContainer, OsGeneratorStatusMessages
							.ST_NO_APPMODE_SPECIFIED(scheduleTable.getName()));
			} else {

				// Only reached with a non-empty list, so each configured name is checked for
				// existence.
				checkIfAppModeHasValidReference(scheduleTableContainer, scheduleTable, stAppModeRefs);

			}

		}
	}

	/**
	 * Each name that is missing from the model's app-mode map gets its own message, attached to
	 * the matching reference node inside the first autostart sub-container.
	 */
	private void checkIfAppModeHasValidReference(
		IGConfContainer scheduleTableContainer,
		ScheduleTable scheduleTable,
		List<String> stAppModeRefs) {
		IGConfContainer autostartContainer =
			scheduleTableContainer.getContainerByDef("OsScheduleTableAutostart").get(0);
		for (String appModeName : stAppModeRefs) {
			AppMode appMode = m_osModel.getAllAppModes().get(appModeName);

			if (appMode == null) {
				IGBaseObject appModeReference =
					ModelUtils.getReferenceTargetNode(autostartContainer, "OsScheduleTableAppModeRef", appModeName);
				m_messageRouter.addMessage(
					m_problemsCollector,
					appModeReference,
					OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(
						scheduleTable.getElementTypeName(),
						scheduleTable.getName(),
						"Application mode",
						appModeName));
			}
		}

	}

	/**
	 * Runs the sync checks only for synchronized tables, so unsynchronized tables are never
	 * checked for strategy, precision or scalability class here.
	 */
	private void checkScheduleTableIsSynchronized(
		IGConfContainer scheduleTableContainer,
		ScheduleTable scheduleTable) {

		// Check if Schedule Table is Synchronized
		if (scheduleTable.isSynchronized()) {
			IGConfContainer scheduleTableSyncContainer =
				scheduleTableContainer.getContainerByDef("OsScheduleTableSync").get(0);

			// These five checks run independently, so one bad strategy value can produce several
			// messages from the checks below it.
			checkIfSyncStratergyIsValid(scheduleTableSyncContainer, scheduleTable);
			checkScheduleTablePrecisionIsTooLarge(scheduleTableSyncContainer, scheduleTable);
			checkExplicitSyncStrategyHasAdjustableExpiryPoint(scheduleTableSyncContainer, scheduleTable);
			checkSyncScheduleTable(scheduleTableContainer, scheduleTable);
			checkScalabilityClass(scheduleTableContainer, scheduleTable);
		}
	}

	/**
	 * The strategy must be exactly NONE, IMPLICIT or EXPLICIT; a null strategy would throw here
	 * before the null-guarded precision check runs.
	 */
	private void checkIfSyncStratergyIsValid(IGConfContainer scheduleTableSyncContainer, ScheduleTable scheduleTable) {
		String scheduleTableSyncStratergy = scheduleTable.getConfigStrategy();
		if (!scheduleTableSyncStratergy.equals("NONE") && !scheduleTableSyncStratergy.equals("IMPLICIT")
			&& !scheduleTableSyncStratergy.equals("EXPLICIT")) {
			IGBaseObject syncStrategyParameter =
				ModelUtils.getParameterWithName(scheduleTableSyncContainer, "OsScheduleTblSyncStrategy");
			m_messageRouter.addMessage(
				m_problemsCollector,
				syncStrategyParameter,
				OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER(
					"OsScheduleTblSyncStrategy",
					scheduleTableSyncStratergy));
		}
	}

	/**
	 * Only EXPLICIT tables are checked; precision must be strictly below half the duration, using
	 * integer division.
	 */
	private void checkScheduleTablePrecisionIsTooLarge(
		IGConfContainer scheduleTableSyncContainer,
		ScheduleTable scheduleTable) {
		String scheduleTableSyncStratergy = scheduleTable.getConfigStrategy();
		// check if precision is too large
		if ((scheduleTableSyncStratergy != null) && scheduleTableSyncStratergy.equals("EXPLICIT")) {
			long precision = scheduleTable.getPrecision();
			long duration = scheduleTable.getDuration();
			// Example: duration 7 gives 7 / 2 = 3, so precision 3 is reported and precision 2
			// passes; duration 1 gives 0, so any non-negative precision is reported.
			if (precision >= duration / 2) {
				IGBaseObject explicitPrecisionParameter =
					ModelUtils.getParameterWithName(scheduleTableSyncContainer, "OsScheduleTblExplicitPrecision");
				m_messageRouter.addMessage(
					m_problemsCollector,
					explicitPrecisionParameter,
					OsGeneratorStatusMessages.ST_PRECISION_TOO_LARGE(scheduleTable.getName()));

			}
		}
	}

	/**
	 * An EXPLICIT strategy needs at least one adjustable expiry point; the counter is only ever
	 * compared with zero.
	 */
	private void checkExplicitSyncStrategyHasAdjustableExpiryPoint(
		IGConfContainer scheduleTableSyncContainer,
		ScheduleTable scheduleTable) {
		String scheduleTableSyncStratergy = scheduleTable.getConfigStrategy();
		int adjustableExpiryPoints = 0;

		// check if Sync Strategy is EXPLICIT but no adjustable Expiry Points
		// are defined
		if (scheduleTableSyncStratergy.equals("EXPLICIT")) {
			ArrayList<ScheduleTable.ExpiryPoint> expiryPointList = scheduleTable.getExpiryPoints();
			for (ScheduleTable.ExpiryPoint expiryPoint : expiryPointList) {
				if (expiryPoint.isAdjustable()) {
					adjustableExpiryPoints++;
				}
			}
			if (adjustableExpiryPoints == 0) {
				IGBaseObject syncStrategyParameter =
					ModelUtils.getParameterWithName(scheduleTableSyncContainer, "OsScheduleTblSyncStrategy");
				m_messageRouter.addMessage(
					m_problemsCollector,
					syncStrategyParameter,
					OsGeneratorStatusMessages
						.ST_EXPLICIT_SYNCSTRATEGY_BUT_NO_EXPIRYPOINTS(scheduleTable.getName()));
			}
		}
	}

	/**
	 * Checks a synchronized table against the counter it drives; missing or unknown counter
	 * references are skipped here because checkScheduleTableCounterReference reports them.
	 */
	private void checkSyncScheduleTable(IGConfContainer scheduleTableContainer, ScheduleTable scheduleTable) {
		String scheduleTableName = scheduleTable.getName();
		String counterReference = scheduleTable.getCounterRef();

		if (counterReference != null) {
			Counter counter = m_osModel.getAllCounters().get(counterReference);
			if (counter != null) {
				// A software counter is reported, but the duration checks below still run for it.
				if (counter.getType() == Counter.CounterType.SOFTWARE) {

					IGBaseObject counterRef = ModelUtils.getReferenceTargetNode(
						scheduleTableContainer,
						"OsScheduleTableCounterRef",
						counterReference);
					m_messageRouter.addMessage(
						m_problemsCollector,
						counterRef,
						OsGeneratorStatusMessages.ST_SYNC_SWCOUNTER(scheduleTableName, counter.getName()));
				}
				String strategy = scheduleTable.getConfigStrategy();
				long duration = scheduleTable.getDuration();
				long counterMaxValue = counter.getMaxAllowedValue();

				if (strategy != null) {

					// The duration parameter node is looked up before the strategy is tested, so
					// the same node serves either message.
					IGBaseObject durationParameter = ModelUtils
						.getParameterWithName(scheduleTableContainer, "OsScheduleTableDuration");
					// IMPLICIT requires the duration to equal exactly one full counter wrap; for
					// example, maxAllowedValue 65535 requires duration 65536, and any other value
					// is reported.
					if (strategy.equals("IMPLICIT") && duration != counterMaxValue + 1) {
						m_messageRouter.addMessage(m_problemsCollector, durationParameter,
									OsGeneratorStatusMessages.ST_IMPLICIT_WRONGVALUE(scheduleTableName));
					}
					// The duration must be in the range [1 .. ctr.maxallowedvalue]
					if (strategy.equals("EXPLICIT") && duration > counterMaxValue) {
						m_messageRouter.addMessage(m_problemsCollector, durationParameter,
									OsGeneratorStatusMessages
										.ST_DURATION_EXCEED_COUNTER(scheduleTableName));
					}
				}
			}
		}
	}

	/**
	 * The scalability class is derived from the whole OS configuration, so every synchronized
	 * table in a configuration with the same class gets the same result.
	 */
	private void checkScalabilityClass(IGConfContainer scheduleTableContainer, ScheduleTable scheduleTable) {
		int scalabilityClass = ValidationUtils.calculateSCFromOsConfig(m_osModel);
		// Only classes 2 and 4 and above pass; for example, class 1 or class 3 produces
		// ST_INVALID_SC_SYNC on the table container.
		if ((scalabilityClass <= 1) || (scalabilityClass == 3)) {
			m_messageRouter.addMessage(
				m_problemsCollector,
				scheduleTableContainer,
				OsGeneratorStatusMessages.ST_INVALID_SC_SYNC(scheduleTable.getName(), scalabilityClass));
		}
	}

	/**
	 * A null counter reference is not reported here; a name that is not in the counter map
	 * produces GENERAL_INVALID_REFERENCE.
	 */
	private void checkScheduleTableCounterReference(IGConfContainer scheduleTableContainer, ScheduleTable scheduleTable) {
		// Check if Schedule Table has a valid Couter Reference
		String counterReference = scheduleTable.getCounterRef();

		if (counterReference != null) {
			Counter counter = m_osModel.getAllCounters().get(counterReference);
			// The reference node is resolved before the map result is known, because both the core
			// check and the invalid-reference message attach to it.
			IGBaseObject counterRef =
				ModelUtils.getReferenceTargetNode(scheduleTableContainer, "OsScheduleTableCounterRef", counterReference);

			if (counter != null) {
				checkIfScheduleTableAndCounterAreOnDifferentCores(counterRef, scheduleTable, counter);
			}

			else {
				m_messageRouter.addMessage(
					m_problemsCollector,
					counterRef,
					OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(
						scheduleTable.getElementTypeName(),
						scheduleTable.getName(),
						"Counter",
						counterReference));

			}
		}
	}

	/**
	 * Gets the core id of the table and of the counter from ValidationUtils and reports the pair
	 * when the two ids compare unequal.
	 */
	private void checkIfScheduleTableAndCounterAreOnDifferentCores(IGBaseObject counterRef, ScheduleTable scheduleTable, Counter counter) {
		Integer scTblCoreId = ValidationUtils.getCoreId(scheduleTable, m_osModel);
		Integer counterCoreId = ValidationUtils.getCoreId(counter, m_osModel);

		if (scTblCoreId != counterCoreId) {
			m_messageRouter.addMessage(
				m_problemsCollector,
				counterRef,
				OsGeneratorStatusMessages
					.ST_AND_COUNTER_ON_DIFFERENT_CORES(scheduleTable.getName(), counter.getName()));
		}
	}

	/**
	 * With no expiry points, only ST_NO_EXPIRYPOINTS is raised; otherwise each point goes through
	 * six independent checks against its own configuration container.
	 */
	private void checkExpiryPoints(IGConfContainer scheduleTableContainer, ScheduleTable scheduleTable) {
		ArrayList<ScheduleTable.ExpiryPoint> expiryPoints = scheduleTable.getExpiryPoints();

		if (expiryPoints.isEmpty()) {
			m_messageRouter.addMessage(m_problemsCollector, scheduleTableContainer, OsGeneratorStatusMessages
				.ST_NO_EXPIRYPOINTS(scheduleTable.getName()));
		} else {
			for (ScheduleTable.ExpiryPoint expiryPoint : expiryPoints) {

				IGConfContainer expiryPointContainer = expiryPoint.getConfig();
				checkIfExpiryPointOffsetHasInvalidParameter(expiryPointContainer, scheduleTable, expiryPoint);

				checkIfExpiryPointOffsetExceedsDuration(
					scheduleTableContainer,
					expiryPointContainer,
					scheduleTable,
					expiryPoint);
				checkScheduleTableTaskEventReferences(expiryPointContainer, scheduleTable, expiryPoint);
				checkOffsetExceedsCounterValue(expiryPointContainer, scheduleTable, expiryPoint);
				checkSyncStrategyIfExpiryPointIsAdjustable(expiryPointContainer, scheduleTable, expiryPoint);
				checkName(expiryPointContainer, expiryPoint);
			}
		}
	}

	/**
	 * Rejects negative offsets and builds a parameter path made of the element type and the
	 * table/point/parameter names; for example, offset -5 is reported with the value "-5".
	 */
	private void checkIfExpiryPointOffsetHasInvalidParameter(
		IGConfContainer expiryPointContainer,
		ScheduleTable scheduleTable,
		ExpiryPoint expiryPoint) {
		long expiryPointOffset = expiryPoint.getOffset();
		if (expiryPointOffset < 0) {
			IGBaseObject expiryPointOffsetParameter =
				ModelUtils.getParameterWithName(expiryPointContainer, "OsScheduleTblExpPointOffset");
			m_messageRouter.addMessage(
				m_problemsCollector,
				expiryPointOffsetParameter,
				OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER(
					scheduleTable.getElementTypeName() + " " + scheduleTable.getName() + "/" + expiryPoint.getName()
						+ "/" + "OsScheduleTblExpPointOffset",
					Long.toString(expiryPointOffset)));
		}
	}

	private void checkIfExpiryPointOffsetExceedsDuration(
		IGConfContainer scheduleTableContainer,
		IGConfContainer expiryPointContainer,
		ScheduleTable scheduleTable,
		ScheduleTable.ExpiryPoint expiryPoint) {
		long expiryPointOffset = expiryPoint.getOffset();
		long scheduleTableDuration = scheduleTable.getDuration();
		boolean isAdjustable = expiryPoint.isAdjustable();
		// maxAllowedValue here holds the point's maximum advance, not a counter limit.
		long maxAllowedValue = expiryPoint.getMaxAdvance();

		// In case of non-adjustable the offset must in range [0 ..
		// durationOfScheduleTable]
		if (expiryPointOffset > scheduleTableDuration) {
			// The offset test applies to adjustable and non-adjustable points alike; because of
			// the else-if, a point whose offset exceeds the duration never also gets the
			// max-advance message.
			IGBaseObject expiryPointOffsetParameter =
				ModelUtils.getParameterWithName(expiryPointContainer, "OsScheduleTblExpPointOffset");
			m_messageRouter.addMessage(
				m_problemsCollector,
				expiryPointOffsetParameter,
				OsGeneratorStatusMessages.ST_OFFSET_EXCEEDED(
					scheduleTable.getName(),
					expiryPoint.getName(),
					expiryPointOffset));
		}

		else if (isAdjustable && (maxAllowedValue >= scheduleTableDuration)) {

			// For an adjustable point, a maximum advance equal to or above the duration is
			// reported on the table's duration parameter; for example, duration 100 with max
			// advance 100 is reported.
			IGBaseObject durationParameter =
				ModelUtils.getParameterWithName(scheduleTableContainer, "OsScheduleTableDuration");
			m_messageRouter.addMessage(
				m_problemsCollector,
				durationParameter,
				OsGeneratorStatusMessages.ST_MAXADVANCE_EXCEEDS_DURATION(
					scheduleTable.getName(),
					expiryPoint.getName()));
		}
	}

	/**
	 * An expiry point must activate a task or set an event; when both lists are empty, ST_NOACTION
	 * is raised and neither reference check below runs.
	 */
	private void checkScheduleTableTaskEventReferences(
		IGConfContainer expiryPointContainer,
		ScheduleTable scheduleTable,
		ExpiryPoint expiryPoint) {

		List<String> listOfTaskActivations = expiryPoint.getConfigActivateTaskRefs();
		List<Pair<String, String>> eventToTaskList = expiryPoint.getEventToTask();

		if (listOfTaskActivations.isEmpty() && eventToTaskList.isEmpty()) {
			m_messageRouter.addMessage(
				m_problemsCollector,
				expiryPointContainer,
				OsGeneratorStatusMessages.ST_NOACTION(scheduleTable.getName(), expiryPoint.getName()));
		}

		if (!listOfTaskActivations.isEmpty()) {
			checkScheduleTableTaskActivation(expiryPointContainer, scheduleTable, expiryPoint);
		}

		if (!eventToTaskList.isEmpty()) {
			checkScheduleTableEventTaskRef(expiryPointContainer, scheduleTable, expiryPoint);
		}
	}

	/**
	 * Checks each task name in the point's activation list against the model's task map.
	 */
	private void checkScheduleTableTaskActivation(
		IGConfContainer expiryPointContainer,
		ScheduleTable scheduleTable,
		ScheduleTable.ExpiryPoint expiryPoint) {
		for (String taskName : expiryPoint.getConfigActivateTaskRefs()) {
			Task task = m_osModel.getAllTasks().get(taskName);
			checkScheduleTableTaskReference(expiryPointContainer, scheduleTable, expiryPoint, task, taskName);
		}
	}

	private void checkScheduleTableEventTaskRef(
		IGConfContainer expiryPointContainer,
		ScheduleTable scheduleTable,
		ScheduleTable.ExpiryPoint expiryPoint) {
		// In each pair, the key is the event name and the value is the task name.
		for (Pair<String, String> eventTaskPair : expiryPoint.getEventToTask()) {
			String taskName = eventTaskPair.getValue();
			String eventName = eventTaskPair.getKey();
			// Pairs with a null task name are skipped entirely, so their event is not checked
			// either.
			if (taskName != null) {
				Task task = m_osModel.getAllTasks().get(taskName);
				checkScheduleTableTaskReference(expiryPointContainer, scheduleTable, expiryPoint, task, taskName);
				checkScheduleTableEventReference(expiryPointContainer, scheduleTable, expiryPoint, task, eventName);
			}
		}
	}

	/**
	 * Only checks existence; the message uses the expiry point's type and name, not the table's.
	 */
	private void checkScheduleTableTaskReference(
		IGConfContainer expiryPointContainer,
		ScheduleTable scheduleTable,
		ScheduleTable.ExpiryPoint expiryPoint,
		Task task,
		String taskName) {
		if (task == null) {
			m_messageRouter.addMessage(
				m_problemsCollector,
				expiryPointContainer,
				OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(
					expiryPoint.getElementTypeName(),
					expiryPoint.getName(),
					"Task",
					taskName));
		}
	}

	/**
	 * Two separate rules: the event must exist in the model, and a resolved task must list it
	 * among its configured events. Both messages can be raised for the same pair.
	 */
	private void checkScheduleTableEventReference(
		IGConfContainer expiryPointContainer,
		ScheduleTable scheduleTable,
		ScheduleTable.ExpiryPoint expiryPoint,
		Task task,
		String eventName) {
		Event event = m_osModel.getAllEvents().get(eventName);

		if (event == null) {
			m_messageRouter.addMessage(
				m_problemsCollector,
				expiryPointContainer,
				OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(
					expiryPoint.getElementTypeName(),
					expiryPoint.getName(),
					"Event",
					eventName));
		}

		// When the task did not resolve, only the existence message above can appear, because the
		// task's event list cannot be checked.
		if (task != null) {
			List<String> eventRef = task.getConfigEventRefs();
			if (eventRef == null || !eventRef.contains(eventName)) {
				m_messageRouter.addMessage(
					m_problemsCollector,
					expiryPointContainer,
					OsGeneratorStatusMessages
						.ST_INVALID_TASKEVENT(expiryPoint.getName(), eventName, task.getName()));
			}
		}
	}

	/**
	 * Applies only to TICKS tables with a resolvable counter; the offset limit depends on whether
	 * the table is simple.
	 */
	private void checkOffsetExceedsCounterValue(
		IGConfContainer expiryPointContainer,
		ScheduleTable scheduleTable,
		ScheduleTable.ExpiryPoint expiryPoint) {
		if (scheduleTable.getTimeUnit() == AbstractOsElement.TimeUnit.TICKS) {
			String counterReference = scheduleTable.getCounterRef();
			if (counterReference != null) {
				Counter counter = m_osModel.getAllCounters().get(counterReference);
				if (counter != null) {
					boolean errorFound = Boolean.FALSE;
					Long offset = expiryPoint.getOffset();
					// Simple tables are limited by the counter modulus, and other tables by
					// maxAllowedValue; for example, with modulus 1000 and max 999, offset 1000
					// passes for a simple table and fails otherwise.
					if (scheduleTable.isSimpleScheduleTable()) {
						if (offset > counter.getCounterModulus()) {
							errorFound = Boolean.TRUE;
						}
					}
					else {
						if (offset > counter.getMaxAllowedValue()) {
							errorFound = Boolean.TRUE;
						}
					}

					if (errorFound) {
						IGBaseObject expiryPointOffsetParameter = ModelUtils.getParameterWithName(expiryPointContainer, "OsScheduleTblExpPointOffset");
						m_messageRouter.addMessage(
							m_problemsCollector,
							expiryPointOffsetParameter,
							OsGeneratorStatusMessages.ST_OFFSET_EXCEEDED_COUNTER(scheduleTable.getName(), expiryPoint.getName(), offset));

					}
				}
			}
		}
	}

	/**
	 * An adjustable point on a synchronized table requires the EXPLICIT strategy; adjustable
	 * points on unsynchronized tables are not reported here.
	 */
	private void checkSyncStrategyIfExpiryPointIsAdjustable(
		IGConfContainer expiryPointContainer,
		ScheduleTable scheduleTable,
		ExpiryPoint expiryPoint) {

		// if expiry is point is adjustable, then the synchronization strategy
		// must be explicit
		if (expiryPoint.isAdjustable() && scheduleTable.isSynchronized()) {
			String syncStrategy = scheduleTable.getConfigStrategy();
			if (!syncStrategy.equals("EXPLICIT")) {
				m_messageRouter.addMessage(
					m_problemsCollector,
					expiryPointContainer,
					OsGeneratorStatusMessages
						.ST_NO_EXPLICIT_SYNCSTRATEGY(scheduleTable.getName(), expiryPoint.getName()));
			}
		}

	}

	/**
	 * Rules for simple tables are tested in order with else-if, so only the first failing rule is
	 * reported: the time unit must be TICKS, then the table must not use a sync strategy other
	 * than NONE, then the duration must equal the counter modulus.
	 */
	private void checkSimpleScheduleTable(IGConfContainer scheduleTableContainer, ScheduleTable scheduleTable) {
		if (scheduleTable.isSimpleScheduleTable()) {
			String scheduleTableName = scheduleTable.getName();
			String counterReference = scheduleTable.getCounterRef();

			if (scheduleTable.getTimeUnit() != AbstractOsElement.TimeUnit.TICKS) {
				IGBaseObject stTimeUnit = ModelUtils
					.getParameterWithName(scheduleTableContainer, "OsTimeUnit");

				m_messageRouter
					.addMessage(
						m_problemsCollector,
						stTimeUnit,
						OsGeneratorStatusMessages
							.MK_SCHEDULETABLE_MUST_BE_TICKS(scheduleTableName));
			}

			else if (scheduleTable.isSynchronized()
						&& !scheduleTable.getConfigStrategy().equals("NONE")) {
				// The get(0) call assumes a sync sub-container exists whenever isSynchronized is
				// true.
				IGConfContainer scheduleTableSyncContainer = scheduleTableContainer
					.getContainerByDef("OsScheduleTableSync").get(0);
				IGBaseObject syncStrategyParameter = ModelUtils.getParameterWithName(
					scheduleTableSyncContainer,
					"OsScheduleTblSyncStrategy");

				m_messageRouter
					.addMessage(
						m_problemsCollector,
						syncStrategyParameter,
						OsGeneratorStatusMessages
							.MK_SCHEDULETABLE_MUST_BE_NOT_SYNCHRONIZED(scheduleTableName));
			}

			else if (counterReference != null) {
				Counter counter = m_osModel.getAllCounters().get(counterReference);
				long duration = scheduleTable.getDuration();
				// An unknown counter skips the duration rule silently; the message reports both
				// the duration and the counter's maxAllowedValue.
				if (counter != null && duration != counter.getCounterModulus()) {
					IGBaseObject durationParameter =
						ModelUtils.getParameterWithName(scheduleTableContainer, "OsScheduleTableDuration");
					m_messageRouter
						.addMessage(
							m_problemsCollector,
							durationParameter,
							OsGeneratorStatusMessages
								.MK_SCHEDULETABLE_DURATION_MUST_EQUATE_COUNTER_MODULUS(scheduleTableName, counter
									.getName(), duration, counter.getMaxAllowedValue()));
				}
			}
		}
	}

	/**
	 * Runs the neighbour-offset checks on TICKS tables with a resolvable counter, then checks the
	 * wrap from the last point back to the first.
	 */
	private void checkExpiryPointOffset(ScheduleTable scheduleTable) {
		ArrayList<ExpiryPoint> expiryPoints = scheduleTable.getExpiryPoints();
		if (!expiryPoints.isEmpty()) {

			if (scheduleTable.getTimeUnit() == AbstractOsElement.TimeUnit.TICKS) {
				String counterReference = scheduleTable.getCounterRef();
				if (counterReference != null) {

					Counter counter = m_osModel.getAllCounters().get(counterReference);

					if (counter != null) {

						// Walks adjacent pairs (i, i+1), so a single expiry point gives no
						// iterations and is then both first and last below.
						for (int i = 0; i < (expiryPoints.size() - 1); i++) {
							// Collections.sort reorders the list returned by getExpiryPoints using
							// ExpiryPoint's natural ordering before each pair is read, so
							// neighbours and first/last come from the sorted sequence.
							Collections.sort(expiryPoints);
							ExpiryPoint currentEp = expiryPoints.get(i);
							ExpiryPoint nextEp = expiryPoints.get(i + 1);

							checkOffsetValueOutOfRange(scheduleTable, counter, currentEp);
							checkScheduleTableOffsetDeltaTooSmall(scheduleTable, counter, currentEp, nextEp);

						}
						ExpiryPoint firstEp = expiryPoints.get(0);
						ExpiryPoint lastEp = expiryPoints.get(expiryPoints.size() - 1);

						// All wrap-around messages attach to the last point's offset parameter,
						// even those that involve the first point.
						IGConfContainer expiryPointContainer = lastEp.getConfig();
						IGBaseObject expiryPointOffsetParameter =
							ModelUtils.getParameterWithName(expiryPointContainer, "OsScheduleTblExpPointOffset");
						checkOffsetForSynchronizedScheduleTable(
							expiryPointOffsetParameter,
							scheduleTable,
							counter,
							firstEp,
							lastEp);
					}
				}
			}
		}
	}

	/**
	 * Called only from the pair loop, so it sees each point except the last in sorted order. A
	 * zero offset is exempt; any other offset must lie within [minCycle, maxAllowedValue].
	 */
	private void checkOffsetValueOutOfRange(ScheduleTable scheduleTable, Counter counter, ScheduleTable.ExpiryPoint currentEp) {
		long currenEpOffset = currentEp.getOffset();
		IGConfContainer expiryPointContainer = currentEp.getConfig();

		if ((currenEpOffset != 0)
			&& ((currenEpOffset < counter.getMinCycle()) || (currenEpOffset > counter.getMaxAllowedValue()))) {
			IGBaseObject expiryPointOffsetParameter =
				ModelUtils.getParameterWithName(expiryPointContainer, "OsScheduleTblExpPointOffset");
			m_messageRouter.addMessage(
				m_problemsCollector,
				expiryPointOffsetParameter,
				OsGeneratorStatusMessages.ST_INITIAL_OFFSET_OUT_OF_RANGE(
					scheduleTable.getName(),
					currentEp.getName()));
		}
	}

	/**
	 * Worst-case spacing when the current point is adjustable on a synchronized table: it may
	 * advance by maxInc and retard by maxDec. These values stay zero otherwise, so the delta check
	 * below then uses the plain offsets.
	 */
	private void checkScheduleTableOffsetDeltaTooSmall(
		ScheduleTable scheduleTable,
		Counter counter,
		ScheduleTable.ExpiryPoint currentEp,
		ScheduleTable.ExpiryPoint nextEp) {

		long maxInc = 0;
		long maxDec = 0;
		long currenEpOffset = currentEp.getOffset();

		if (scheduleTable.isSynchronized() && currentEp.isAdjustable()) {
			maxInc = currentEp.getMaxAdvance();
			maxDec = currentEp.getMaxRetard();

			// Check if adjusted current ep exceeds the schedule table
			if (((currenEpOffset + maxInc) > scheduleTable.getDuration())
				|| ((currenEpOffset - maxDec) < 0)) {
				IGConfContainer expiryPointContainer = currentEp.getConfig();
				IGBaseObject expiryPointOffsetParameter =
					ModelUtils.getParameterWithName(expiryPointContainer, "OsScheduleTblExpPointOffset");
				m_messageRouter
					.addMessage(
						m_problemsCollector,
						expiryPointOffsetParameter,
						OsGeneratorStatusMessages
							.ST_OFFSET_DELTA_TOO_SMALL_WORST_CASE(
								scheduleTable.getName(),
								currentEp.getName()));
			}

			else {
				// Gap when the next point retards fully and the current one advances fully; for
				// example, next 20 with retard 4 and current 10 with advance 3 gives 16 - 13 = 3,
				// which is reported if minCycle is 5.
				if (nextEp.isAdjustable() && ((nextEp.getOffset() - nextEp.getMaxRetard()) - (currenEpOffset + maxInc)) < counter.getMinCycle()) {
					IGConfContainer expiryPointContainer = nextEp.getConfig();
					IGBaseObject expiryPointOffsetParameter =
						ModelUtils.getParameterWithName(expiryPointContainer, "OsScheduleTblExpPointOffset");
					m_messageRouter
						.addMessage(
							m_problemsCollector,
							expiryPointOffsetParameter,
							OsGeneratorStatusMessages
								.ST_OFFSET_DELTA_TOO_SMALL_WORST_CASE(
									scheduleTable.getName(),
									nextEp.getName()));
				}
			}
		}
		// Always runs, even after a worst-case message, using the maxInc/maxDec computed above or
		// zero.
		checkScheduleTableDeltaValue(scheduleTable, counter, currentEp, nextEp, maxInc, maxDec);
	}

	/**
	 * Checks that the gap to the next point, widened by the current advance, fits the counter
	 * limit, and that the gap narrowed by the current retard is not below minCycle.
	 */
	private void checkScheduleTableDeltaValue(ScheduleTable scheduleTable, Counter counter, ScheduleTable.ExpiryPoint currentEp, ScheduleTable.ExpiryPoint nextEp, long maxInc, long maxDec) {
		long counterValueLimit;
		long currenEpOffset = currentEp.getOffset();

		// Simple tables use the counter modulus as the limit, matching
		// checkOffsetExceedsCounterValue.
		if (scheduleTable.isSimpleScheduleTable()) {
			counterValueLimit = counter.getCounterModulus();
		}

		else {
			counterValueLimit = counter.getMaxAllowedValue();
		}

		IGConfContainer expiryPointContainer = nextEp.getConfig();
		IGBaseObject expiryPointOffsetParameter =
			ModelUtils.getParameterWithName(expiryPointContainer, "OsScheduleTblExpPointOffset");

		// Example: offsets 10 and 600 with maxInc 5 give 595, which is reported when the limit is
		// 500.
		if ((nextEp.getOffset() - currenEpOffset + maxInc) > counterValueLimit) {
			m_messageRouter
				.addMessage(
					m_problemsCollector,
					expiryPointOffsetParameter,
					OsGeneratorStatusMessages
						.ST_OFFSET_DELTA_TOO_LARGE(
							scheduleTable.getName(),
							nextEp.getName(),
							currentEp.getName(),
							maxInc));
		}

		// Example: offsets 10 and 20 with maxDec 3 give 7, which is reported when minCycle is 8.
		if ((nextEp.getOffset() - currenEpOffset - maxDec) < counter.getMinCycle()) {
			m_messageRouter.addMessage(
				m_problemsCollector,
				expiryPointOffsetParameter,
				OsGeneratorStatusMessages.ST_OFFSET_DELTA_TOO_SMALL(
					scheduleTable.getName(),
					nextEp.getName(),
					currentEp.getName(),
					maxDec));
		}
	}

	/**
	 * Computes the last and first points' maximum advance for synchronized tables with adjustable
	 * ends, after checking that the last point's adjusted range stays within [0, duration]; both
	 * values stay zero otherwise.
	 */
	private void checkOffsetForSynchronizedScheduleTable(
		IGBaseObject expiryPointOffsetParameter,
		ScheduleTable scheduleTable,
		Counter counter,
		ExpiryPoint firstEp,
		ExpiryPoint lastEp) {

		long lastEpOffset = lastEp.getOffset();
		long maxIncLast = 0;
		long maxIncFirst = 0;

		if (scheduleTable.isSynchronized()) {

			if (lastEp.isAdjustable()) {
				maxIncLast = lastEp.getMaxAdvance();

				if (((lastEpOffset + maxIncLast) > scheduleTable.getDuration())
					|| ((lastEpOffset - lastEp.getMaxRetard()) < 0)) {
					m_messageRouter.addMessage(
						m_problemsCollector,
						expiryPointOffsetParameter,
						OsGeneratorStatusMessages.ST_OFFSET_DELTA_TOO_SMALL_WORST_CASE(
							scheduleTable.getName(),
							lastEp.getName()));
				}
			}

			if (firstEp.isAdjustable()) {
				maxIncFirst = firstEp.getMaxAdvance();
			}
		}
		// Called whether or not the table is synchronized; an unsynchronized table passes zero for
		// both advances.
		checkOffsetForRepeatingScheduleTable(
			expiryPointOffsetParameter,
			scheduleTable,
			counter,
			firstEp,
			lastEp,
			maxIncLast,
			maxIncFirst);
	}

	/**
	 * finalDelay is the ticks from the last point to the end of the table; repeating tables must
	 * also fit the wrap into the first point.
	 */
	private void checkOffsetForRepeatingScheduleTable(
		IGBaseObject expiryPointOffsetParameter,
		ScheduleTable scheduleTable,
		Counter counter,
		ExpiryPoint firstEp,
		ExpiryPoint lastEp,
		long maxIncLast, long maxIncFirst) {
		long lastEpOffset = lastEp.getOffset();
		long maxAllowedValue = counter.getMaxAllowedValue();
		long finalDelay = scheduleTable.getDuration() - lastEpOffset;

		if (scheduleTable.isRepeating()) {
			// Example: duration 100, last offset 90, advance 3, first offset 5, first advance 0
			// gives 10 + 3 + 5 + 0 = 18, which is compared with maxAllowedValue.
			if ((finalDelay + maxIncLast + firstEp.getOffset() + maxIncFirst) > maxAllowedValue) {
				m_messageRouter.addMessage(
					m_problemsCollector,
					expiryPointOffsetParameter,
					OsGeneratorStatusMessages.ST_REPEATING_OFFSET_EXCEEDED(
						scheduleTable.getName(),
						lastEp.getName(),
						maxIncLast,
						firstEp.getName(),
						maxIncFirst));
			}

			// Simple repeating tables only bound finalDelay by the modulus; other tables need it
			// within [minCycle, maxAllowedValue].
			if (scheduleTable.isSimpleScheduleTable()) {
				if (finalDelay > counter.getCounterModulus()) {
					m_messageRouter.addMessage(
						m_problemsCollector,
						expiryPointOffsetParameter,
						OsGeneratorStatusMessages
							.ST_FINAL_DELAY_OUT_OF_RANGE(scheduleTable.getName(), lastEp.getName()));
				}
			}

			else {
				if (((finalDelay > maxAllowedValue) || (finalDelay < counter.getMinCycle()))) {
					m_messageRouter.addMessage(
						m_problemsCollector,
						expiryPointOffsetParameter,
						OsGeneratorStatusMessages
							.ST_FINAL_DELAY_OUT_OF_RANGE(scheduleTable.getName(), lastEp.getName()));
				}
			}
		}

		else if ((finalDelay + maxIncLast) > maxAllowedValue) {
			// Non-repeating tables only need the final delay plus the last point's advance to fit
			// maxAllowedValue.
			m_messageRouter.addMessage(
				m_problemsCollector,
				expiryPointOffsetParameter,
				OsGeneratorStatusMessages.ST_OFFSET_TO_DURATION_EXCEEDED(
					scheduleTable.getName(),
					lastEp.getName(),
					maxIncLast));
		}
	}

	/**
	 * Linear search over all model schedule tables that returns the first table equivalent to the
	 * container; the element is assumed to be an IGConfContainer.
	 */
	private ScheduleTable getOsScheduleTable(IGBaseObject element) {
		IGConfContainer scheduleTableCtr = (IGConfContainer) element;
		for (ScheduleTable st : m_osModel.getAllScheduleTables()) {
			if (isEquivalentOsObject(scheduleTableCtr, st)) {
				return st;
			}
		}
		// A null result makes validateCoreConstraints skip every check for this element.
		return null;
	}

}
