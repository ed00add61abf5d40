/*
 * Validates one application-mode container: it finds the equivalent AppMode in the model and, if
 * one exists, runs the inherited name check; a container with no match gets no messages.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generator.elements.AppMode;
import com.welnovik.asr.os.validator.OsObjectValidator;

public class OsAppModeValidator extends OsObjectValidator {

	@Override
	protected void validateCoreConstraints(final IGBaseObject element) {
		AppMode osAppMode = getOsAppMode(element);
		if (osAppMode != null) {
			IGConfContainer appModeContainer = (IGConfContainer) element;
			checkName(appModeContainer, osAppMode);
		}
	}

	/**
	 * This is a linear scan where the first equivalent mode wins; the element must be an
	 * IGConfContainer.
	 */
	private AppMode getOsAppMode(final IGBaseObject element) {
		IGConfContainer appModeCtr = (IGConfContainer) element;
		for (AppMode appMode : m_osModel.getAllAppModes()) {
			if (isEquivalentOsObject(appModeCtr, appMode)) {
				return appMode;
			}
		}

		return null;
	}

}
