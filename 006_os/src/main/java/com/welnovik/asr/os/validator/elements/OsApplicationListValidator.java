/*
 * Validates the OS application list as a whole, so every message is attached to the passed
 * element. When the model has an application collection, it reports more than 32 applications. It
 * also reports, in one combined message, objects lacking an acceptable owning application, but
 * only when system objects are not permitted and the derived scalability class exceeds 2.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.elements.Alarm;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.Resource;
import com.welnovik.asr.os.generator.elements.ScheduleTable;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.validator.OsObjectListValidator;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

public class OsApplicationListValidator extends OsObjectListValidator {

	@Override
	protected void validateCoreConstraints(final IGBaseObject element) {
		if (m_osModel.getAllApplications() != null) {
			checkMaxNumberOfApplications(element);
			checkObjectsWithoutApplication(element);
		}
	}

	private void checkMaxNumberOfApplications(final IGBaseObject element) {
		// The limit is strict: 32 applications pass, while 33 are reported with 32 named in the
		// message.
		if (m_osModel.getAllApplications().size() > 32) {
			m_messageRouter.addMessage(m_problemsCollector, element,
					OsGeneratorStatusMessages.APP_EXCEEDED_APPLICATIONS(32));
		}
	}

	private void checkObjectsWithoutApplication(final IGBaseObject element) {
		if (!m_osModel.getOsOptimize().isPermitSystemObjects()) {
			int calculateSCFromOsConfig = ValidationUtils.calculateSCFromOsConfig(m_osModel);
			if (calculateSCFromOsConfig > 2) {
				String objectsWithoutOwningApplication = getObjectsWithoutOwningApplication();
				if (!objectsWithoutOwningApplication.isEmpty()) {
					m_messageRouter.addMessage(m_problemsCollector, element,
							OsGeneratorStatusMessages.APP_ELEMENTS_WITHOUT_APP(objectsWithoutOwningApplication));
				}
			}
		}
	}

	/**
	 * Concatenates one "type name; " entry per offending object, grouped by category in a fixed
	 * order. An empty result suppresses the message; special resources are never listed.
	 */
	private String getObjectsWithoutOwningApplication() {
		String elements = "";
		for (Alarm alarm : m_osModel.getAllAlarms()) {
			elements += getElementWithoutOwningApp(alarm);
		}
		for (Counter counter : m_osModel.getAllCounters()) {
			elements += getElementWithoutOwningApp(counter);
		}
		for (Resource res : m_osModel.getAllResources()) {
			if (!res.isSpecialResource()) {
				elements += getElementWithoutOwningApp(res);
			}
		}
		for (ScheduleTable st : m_osModel.getAllScheduleTables()) {
			elements += getElementWithoutOwningApp(st);
		}
		for (Interrupt interrupt : m_osModel.getAllInterrupts()) {
			elements += getElementWithoutOwningApp(interrupt);
		}
		for (Task task : m_osModel.getAllTasks()) {
			elements += getElementWithoutOwningApp(task);
		}

		return elements;
	}

	private String getElementWithoutOwningApp(final AbstractOsElement element) {
		String elementWithoutOwningApp = "";
		Application owningApplication = ValidationUtils.getOwningApplication(element, m_osModel);

		// An object counts as unowned when no owning application is found, or when it is not
		// internal but its owner is the system application. An internal object owned by the system
		// application is accepted and yields an empty string.
		if ((owningApplication == null) || (!element.isInternal() && owningApplication.isAPP_SYSTEM())) {
			elementWithoutOwningApp += element.getElementTypeName() + " " + element.getName() + "; ";
		}
		return elementWithoutOwningApp;
	}
}
