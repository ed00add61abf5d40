package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.AppMode;
import com.welnovik.asr.os.generator.elements.Event;
import com.welnovik.asr.os.generator.elements.Resource;
import com.welnovik.asr.os.generator.elements.ResourceList;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

import java.util.List;

/**
 * This class validates the task elements of the OS configuration.
 * 
 * 
 */
public class OsTaskValidator extends OsRunnableElementValidator {
	/**
	 * Runs the task checks only when the container maps to a known task; a container with no
	 * matching task produces no messages. The checks are independent, so each one can add its own
	 * message for the same task.
	 */
	@Override
	protected void validateCoreConstraints(IGBaseObject element) {
		Task osTask = getOsTask(element);

		if (osTask != null) {
			validateRunnableElementConstraints(element, osTask);

			// The cast holds because getOsTask has already cast the same element and found a
			// match.
			IGConfContainer taskContainer = (IGConfContainer) element;

			checkTaskActivation(taskContainer, osTask);
			checkTaskSchedule(taskContainer, osTask);
			checkTaskType(taskContainer, osTask);
			checkTaskCallScheduler(taskContainer, osTask);
			checkExtendedTaskActivation(taskContainer, osTask);
			checkForUnlimitedBudget(taskContainer, osTask);
			checkTaskAutostartAppMode(taskContainer, osTask);
			checkOwningApplication(taskContainer ,osTask);
			checkifTaskUsesMultipleInternalResources(taskContainer, osTask);
			checkIfTaskEventHasValidReference(taskContainer, osTask);
			checkIfBasicTaskHasEvent(taskContainer, osTask);
		}
	}

	/**
	 * Checks if task uses multiple internal resources
	 * 
	 * @param taskContainer
	 *            Task container for adding message
	 * @param osTask
	 *            Task for validation
	 */
	private void checkifTaskUsesMultipleInternalResources(IGConfContainer taskContainer, Task osTask) {

		if (osTask.getConfigResources() != null) {
			// Counts how many of the task's configured resource names belong to internal
			// resources. For example, a task listing two internal resources and one standard
			// resource gives a count of 2 and is reported.
			int internalResCnt = 0;
			ResourceList internalResources = m_osModel.getAllResources().getInternalResources();
			for (Resource resource : internalResources) {
				// Matching is by name, so a name listed twice in the task's resources is counted
				// once per internal resource, not once per listing.
				if (osTask.getConfigResources().contains(resource.getName())) {
					internalResCnt++;
				}
			}
			// One internal resource per task is allowed, and so is none.
			if (internalResCnt > 1) {
				m_messageRouter.addMessage(m_problemsCollector, taskContainer, OsGeneratorStatusMessages.TASK_INTERNAL_RESOURCE_EXCEEDED(osTask.getName(), internalResCnt));
			}
		}

	}

	/**
	 * Checks the AutostartAppMode of the task.
	 * 
	 * @param taskContainer
	 *            Task configuration container
	 * @param osTask
	 *            Task to check
	 */
	private void checkTaskAutostartAppMode(IGConfContainer taskContainer, Task osTask) {
		// Non-autostart tasks need no application mode, so their references are not checked here.
		if (osTask.isAutoStart()) {
			List<String> appModeRefs = osTask.getConfigAppModeRefs();

			// Configuration has at least one application mode reference, so check it
			if (appModeRefs != null && !appModeRefs.isEmpty()) {
				checkIfAppModeHasValidReference(taskContainer, osTask, appModeRefs);
			} else {
				// Task has AUTOSTART set to TRUE but there is no application mode
				// reference
				m_messageRouter.addMessage(m_problemsCollector, taskContainer, OsGeneratorStatusMessages.TASK_NO_APPMODE_SPECIFIED(osTask.getName()));
			}
		}

	}

	/**
	 * Checks if the application mode reference is valid.
	 * 
	 * @param taskContainer
	 *            Configuration container of the task
	 * @param task
	 *            Task object on which the check is applied
	 * @param appModeRefs
	 *            List of application mode references
	 */
	private void checkIfAppModeHasValidReference(IGConfContainer taskContainer, Task task, List<String> appModeRefs) {
		// Application mode references are located in task autostart container
		IGConfContainer autostartContainer = taskContainer.getContainerByDef("OsTaskAutostart").get(0);

		// Iterate over all application mode references and check if they are valid
		for (String appModeName : appModeRefs) {
			AppMode appMode = m_osModel.getAllAppModes().get(appModeName);
			if (appMode == null) {
				// If appMode is null, then reference targeting appMode is invalid
				IGBaseObject appModeReference = ModelUtils.getReferenceTargetNode(autostartContainer, "OsTaskAppModeRef", appModeName);
				m_messageRouter.addMessage(m_problemsCollector, appModeReference,
						OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(task.getElementTypeName(), task.getName(), "Application mode", appModeName));
			}
		}
	}

	/**
	 * Checks if the task has unlimited budget.
	 * 
	 * @param taskContainer
	 *            Task container
	 * @param osTask
	 *            Task to check
	 */
	private void checkForUnlimitedBudget(IGConfContainer taskContainer, Task osTask) {
		// If task has application reference, not trusted we check a possible unlimited budget
		if (ValidationUtils.getOwningApplication(osTask, m_osModel) != null) {
			// Only untrusted owning applications with timing protection are checked, and a budget
			// of 0 counts as unlimited. Tasks with no owning application are skipped.
			if (osTask.hasTimingProtection()) {
				if (!ValidationUtils.getOwningApplication(osTask, m_osModel).isTrusted()) {
					if (osTask.getExecutionBudget() == 0) {
						m_messageRouter.addMessage(m_problemsCollector, taskContainer, OsGeneratorStatusMessages.TASKISR_UNLIMITED_BUDGET("OsTask", osTask.getName()));
					}
				}
			}
		}
	}

	/**
	 * Checks the task activation in case of an extended task.
	 * 
	 * @param taskContainer
	 *            Task which will be checked
	 * @param osTask
	 *            Task to check
	 */
	private void checkExtendedTaskActivation(IGConfContainer taskContainer, Task osTask) {
		// An extended task may be activated at most once. Counts above 1 for basic tasks are
		// limited only by the 1..255 range check.
		if (osTask.getType() == Task.TaskType.EXTENDED && osTask.getActivation() > 1) {
			IGBaseObject taskActivationParameter = ModelUtils.getParameterWithName(taskContainer, "OsTaskActivation");

			m_messageRouter.addMessage(m_problemsCollector, taskActivationParameter,
					OsGeneratorStatusMessages.TASK_INVALID_EXTENDED_ACTIVATIONS(osTask.getName()));
		}
	}

	/**
	 * Checks the OsTaskCallScheduler parameter value.
	 * 
	 * @param taskContainer
	 *            Task configuration container
	 * @param osTask
	 *            Task to check
	 */
	private void checkTaskCallScheduler(IGConfContainer taskContainer, Task osTask) {
		// The value is checked only when the parameter is configured; when it is absent, nothing
		// is reported.
		if (osTask.isConfigTaskCallScheduler()) {
			String taskCallScheduler = osTask.getConfigCallScheduler();

			// The comparison is case-sensitive, so "yes" is rejected.
			if (!taskCallScheduler.equals("YES") && !taskCallScheduler.equals("NO") && !taskCallScheduler.equals("DONTKNOW")) {
				IGBaseObject taskCallSchedulerParameter = ModelUtils.getParameterWithName(taskContainer, "OsTaskCallScheduler");

				m_messageRouter
						.addMessage(m_problemsCollector, taskCallSchedulerParameter, OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsTaskCallScheduler", taskCallScheduler));
			}
		}
	}

	/**
	 * Checks the OsTaskType parameter value.
	 * 
	 * @param taskContainer
	 *            Task configuration container
	 * @param osTask
	 *            Task to check
	 */
	private void checkTaskType(IGConfContainer taskContainer, Task osTask) {
		// When the type parameter is absent, nothing is reported.
		if (osTask.isConfigTaskTypeAvailable()) {
			String taskType = osTask.getConfigTaskType();

			if (!taskType.equals("BASIC") && !taskType.equals("EXTENDED")) {
				IGBaseObject taskTypeContainer = ModelUtils.getParameterWithName(taskContainer, "OsTaskType");

				m_messageRouter.addMessage(m_problemsCollector, taskTypeContainer, OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsTaskType", taskType));
			}
		}
	}

	/**
	 * Checks if basic task may not have events.
	 * 
	 * @param taskContainer
	 *            Configuration container of the task
	 * @param osTask
	 *            Task object on which the check is applied.
	 */
	private void checkIfBasicTaskHasEvent(IGConfContainer taskContainer, Task osTask) {
		// Each event reference on a basic task gets its own message, so three references give
		// three messages.
		if (osTask.isConfigTaskTypeAvailable()) {
			String taskType = osTask.getConfigTaskType();

			if (taskType.equals("BASIC")) {
				List<String> eventRefs = osTask.getConfigEventRefs();

				if (eventRefs != null) {
					for (String eventName : eventRefs) {
						IGBaseObject taskEventReference = ModelUtils.getReferenceTargetNode(taskContainer, "OsTaskEventRef", eventName);

						m_messageRouter.addMessage(m_problemsCollector, taskEventReference, OsGeneratorStatusMessages.TASK_NO_EVENTS_ALLOWED(osTask.getName()));
					}
				}
			}
		}
	}

	/**
	 * Checks the OsTaskSchedule parameter value.
	 * 
	 * @param taskContainer
	 *            Task configuration container
	 * @param osTask
	 *            Task to check
	 */
	private void checkTaskSchedule(IGConfContainer taskContainer, Task osTask) {
		// Unlike the other parameter checks, there is no availability guard here, so
		// getConfigTaskSchedule must return a non-null value.
		String taskSchedule = osTask.getConfigTaskSchedule();

		if (!taskSchedule.equals("FULL") && !taskSchedule.equals("NON")) {
			IGBaseObject taskScheduleParameter = ModelUtils.getParameterWithName(taskContainer, "OsTaskSchedule");

			m_messageRouter.addMessage(m_problemsCollector, taskScheduleParameter, OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsTaskSchedule", taskSchedule));
		}
	}

	/**
	 * Checks the task activation count.
	 * 
	 * @param taskContainer
	 *            Task configuration container
	 * @param osTask
	 *            Task to check
	 */
	private void checkTaskActivation(IGConfContainer taskContainer, Task osTask) {
		int taskActivation = osTask.getActivation();

		// The bounds are inclusive: 1 and 255 pass, while 0 and 256 are reported.
		if (taskActivation < 1 || taskActivation > 255) {
			IGBaseObject taskActivationParameter = ModelUtils.getParameterWithName(taskContainer, "OsTaskActivation");

			m_messageRouter.addMessage(m_problemsCollector, taskActivationParameter,
					OsGeneratorStatusMessages.TASK_INVALID_ACTIVATIONS(osTask.getName(), 1, 255));
		}
	}

	/**
	 * Checks if task uses some unknown event reference
	 * 
	 * @param taskContainer
	 *            Configuration container of the task
	 * @param osTask
	 *            Task object on which the check is applied
	 */
	private void checkIfTaskEventHasValidReference(IGConfContainer taskContainer, Task osTask) {
		List<String> eventRefs = osTask.getConfigEventRefs();
		if (eventRefs != null) {
			for (String eventName : eventRefs) {
				// A reference is valid only when its name is a key among all configured events.
				Event event = m_osModel.getAllEvents().get(eventName);
				// If event is null, then the reference is invalid because the
				// event is not part of the configuration
				if (event == null) {
					// We need the node which tells where the reference was set
					IGBaseObject taskEventReference = ModelUtils.getReferenceTargetNode(taskContainer, "OsTaskEventRef", eventName);

					m_messageRouter.addMessage(m_problemsCollector, taskEventReference, OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(osTask.getElementTypeName(),
							osTask.getName(), "Event", eventName));
				}
			}
		}
	}

	/**
	 * Returns the XFAS-internal OS task which is equivalent to the passed GenericEcuC instance.
	 * 
	 * @param element
	 *            GenericEcuC instance to search a task for
	 * @return Task which is equivalent to element
	 */
	protected Task getOsTask(IGBaseObject element) {
		IGConfContainer taskCtr = (IGConfContainer) element;
		for (Task t : m_osModel.getAllTasks()) {
			if (isEquivalentOsObject(taskCtr, t)) {
				return t;
			}
		}

		return null;
	}

}
