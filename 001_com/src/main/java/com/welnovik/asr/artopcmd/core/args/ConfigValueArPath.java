/*
 * A primitive configuration value whose content is an ArPath built straight from the text or from
 * the string default; validation first requires the inherited checks, then ArPath.isValid.
 */
package com.welnovik.asr.artopcmd.core.args;

public class ConfigValueArPath extends ConfigValuePrimitive<ArPath> {
	@Override
	protected ArPath load(String stringValue) {
		return new ArPath(stringValue);
	}

	@Override
	protected boolean doValidate() {
		if (!super.doValidate()) {
			return false;
		}
		return resolvedValue.isValid();
	}

	@Override
	protected String getType() {
		return "AutosarPath";
	}

	@Override
	protected ArPath doGetDefault() {
		String stringDefault = getStringDefault();
		if (stringDefault != null) {
			return new ArPath(stringDefault);
		}
		return null;
	}

}
