package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueEnumString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueEnumType;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringCaseInsensitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A text value. A case-insensitive string holds its value in lower case; a value must fully match
 * the ConfigValueRegExPattern and be one of the ConfigValueEnumString values when these are given.
 */
public class ConfigValueString extends ConfigValuePrimitive<String> {

	@Override
	protected String load(String stringValue) {
		if (isCaseInsensitive()) {
			// Lower-cased once at load, so every spelling compares alike, e.g. "Debug" and "DEBUG"
			// both become "debug".
			return stringValue.toLowerCase();
		}
		return stringValue;
	}

	@Override
	protected String getType() {
		return "String";
	}

	@Override
	String doGetDefault() {
		String stringDefault = getStringDefault();
		if (stringDefault != null) {
			// The default also goes through load, so it is lower-cased like a given value.
			return load(stringDefault);
		}
		return null;
	}

	@Override
	protected boolean doValidate() {
		if (!super.doValidate()) {
			return false;
		}
		String value = getValue();
		// A null value is not checked against the pattern or the allowed values.
		if (value == null) {
			return true;
		}

		String regex = getRegex();
		// String.matches needs the whole value to match, e.g. "a.*" accepts "abc" but not "xabc".
		if (regex != null && !value.matches(regex)) {
			Log.get().Error("Invalid value '%s' in the argument '%s'. Must match '%s'", value, getName(), regex);
			return false;
		}

		List<String> allowed = getEnumValues();
		if (allowed != null) {
			for (String v : allowed) {
				// For case-insensitive strings the allowed values may be written in any case.
				if (isCaseInsensitive() ? v.equalsIgnoreCase(value) : v.equals(value)) {
					return true;
				}
			}
			Log.get().Error("%s : '%s' is not in range %s", getPath(), value, allowed);
			return false;
		}
		return true;
	}

	protected boolean isCaseInsensitive() {
		ConfigValueStringCaseInsensitive annotation = getAnnotation(ConfigValueStringCaseInsensitive.class);
		return annotation != null && annotation.caseInsensitive();
	}

	/**
	 * The values of ConfigValueEnumString, or with an empty list the constants of
	 * ConfigValueEnumType; null if the value is not restricted.
	 */
	private List<String> getEnumValues() {
		ConfigValueEnumString enumString = getAnnotation(ConfigValueEnumString.class);
		if (enumString == null) {
			return null;
		}
		if (enumString.EnumValues().length > 0) {
			return Arrays.asList(enumString.EnumValues());
		}
		List<String> values = new ArrayList<>();
		ConfigValueEnumType enumType = getAnnotation(ConfigValueEnumType.class);
		// With no enum type or no constants the list stays empty, and every value is then
		// rejected.
		if (enumType != null && enumType.type().getEnumConstants() != null) {
			for (Object constant : enumType.type().getEnumConstants()) {
				values.add(constant.toString());
			}
		}
		return values;
	}
}
