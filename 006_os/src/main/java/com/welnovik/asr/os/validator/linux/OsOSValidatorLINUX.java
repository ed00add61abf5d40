package com.welnovik.asr.os.validator.linux;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.linux.elements.OsConfigLINUX;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.elements.OsOSValidator;

/**
 * Validator to validate the parameters of the linux architecture.
 * 
 * 
 */
public class OsOSValidatorLINUX extends OsOSValidator {

	/** OS_LINUXTIMEWARPFACTOR parameter name */
	private static final String OS_LINUXTIMEWARPFACTOR = "OsLinuxTimeWarpFactor";

	/**
	 * Architecture checks are skipped entirely when no OS configuration exists.
	 */
	@Override
	protected void validateArchitectureConstraints(IGBaseObject element) {
		OsConfig osConfig = m_osModel.getOsConfig();

		if (osConfig != null) {
			checkTimeWarpFactor(element, osConfig);
		}
	}

	/**
	 * Check linux specific time warp factor.
	 * 
	 * @param element
	 *            Generic containing the linux time warp factor.
	 * @param osConfig
	 *            OsConfiguration element
	 */
	private void checkTimeWarpFactor(IGBaseObject element, OsConfig osConfig) {
		// Only a LINUX configuration carries a time warp factor; other configuration types pass
		// without a check.
		if (osConfig instanceof OsConfigLINUX) {
			// Check time warp factor
			OsConfigLINUX osLinuxConfig = (OsConfigLINUX) osConfig;
			int timeWarpFactor = osLinuxConfig.getTimeWarpFactor();
			// The factor must be at least 1, so 0 and negative values are reported with their
			// value rendered as text.
			if (timeWarpFactor < 1) {
				IGBaseObject timeWarpFactorParameter = ModelUtils.getParameterWithName((IGConfContainer) element, OS_LINUXTIMEWARPFACTOR);
				m_messageRouter.addMessage(m_problemsCollector, timeWarpFactorParameter,
						OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER(OS_LINUXTIMEWARPFACTOR, Integer.toString(timeWarpFactor)));
			}
		}
	}

}
