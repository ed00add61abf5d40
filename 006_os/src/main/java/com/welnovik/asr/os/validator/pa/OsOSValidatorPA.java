package com.welnovik.asr.os.validator.pa;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.pa.elements.OsConfigPA;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * This class validates the OS-Element of the OS module configuration for the PA architecture.
 * 
 * 
 */
public class OsOSValidatorPA extends OsOSValidator {

	@Override
	protected void validateArchitectureConstraints(IGBaseObject element) {
		// PA checks are skipped when there is no OS configuration.
		OsConfig osConfig = m_osModel.getOsConfig();
		if (osConfig != null) {
			checkIfInterruptVectorModeIsValid(element, osConfig);
		}

	}

	/**
	 * Checks if interrupt vector mode is valid.
	 * 
	 * @param element
	 *            Generic containing the vector mode
	 * @param osConfig
	 *            OS configuration element
	 */
	private void checkIfInterruptVectorModeIsValid(IGBaseObject element, OsConfig osConfig) {
		// Only PA configurations carry the vector mode; other configuration types are not checked.
		if (osConfig instanceof OsConfigPA) {
			OsConfigPA osPaConfig = (OsConfigPA) osConfig;

			String vectorMode = osPaConfig.getConfigVectorMode();
			// Only the two exact, case-sensitive names are accepted. The mode must be non-null,
			// since equals is called on it.
			if (!vectorMode.equals("INTC_SOFTWARE") && !vectorMode.equals("INTC_HARDWARE")) {
				IGBaseObject vectorModeParameter = ModelUtils.getParameterWithName((IGConfContainer) element, "OsPAInterruptVectorMode");

				m_messageRouter
						.addMessage(m_problemsCollector, vectorModeParameter, OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsPAInterruptVectorMode", vectorMode));
			}
		}
	}

}
