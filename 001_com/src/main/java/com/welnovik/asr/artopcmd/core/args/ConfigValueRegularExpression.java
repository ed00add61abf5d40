package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A regular expression. matches() needs the whole text to match.
 */
public class ConfigValueRegularExpression extends ConfigValuePrimitive<Pattern> {

	@Override
	protected Pattern load(String stringValue) {
		try {
			// Compiled without flags, so matching is case-sensitive.
			return Pattern.compile(stringValue);
		} catch (PatternSyntaxException e) {
			Log.get().Error("Invalid value '%s' in the argument '%s'. Must be a regular expression: %s", stringValue,
					getName(), e.getDescription());
		}
		// null signals an invalid value
		return null;
	}

	@Override
	protected String getType() {
		return "RegularExpression";
	}

	@Override
	Pattern doGetDefault() {
		String stringDefault = getStringDefault();
		if (stringDefault != null) {
			// An invalid default is logged like an invalid given value and yields null.
			return load(stringDefault);
		}
		return null;
	}

	@Override
	protected boolean doValidate() {
		if (!super.doValidate()) {
			return false;
		}
		// a given value that does not compile was reported by load
		return !isSet() || getValue() != null;
	}

	public Matcher matcher(String value) {
		// Needs a compiled pattern; a null value makes this throw NullPointerException.
		return getValue().matcher(value);
	}

	public boolean matches(String value) {
		return matcher(value).matches();
	}
}
