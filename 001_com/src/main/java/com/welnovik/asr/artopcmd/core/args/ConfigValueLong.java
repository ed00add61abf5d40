package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueLongDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueLongRange;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * this is the basic element to hold long values
 *
 */
public class ConfigValueLong extends ConfigValuePrimitive<Long> {

	/**
	 * The leading zero is optional, so "0x1F", "x1F" and "b101" all take a prefix, for example
	 * "0x1F" parses as 31 in base 16.
	 */
	private static Pattern patter = Pattern.compile("^0?([xXbB])(.*)");

	/*
	 * load a string value into a long
	 */
	@Override
	protected Long load(String stringValue) {

		String v = stringValue;
		Integer base = 10;
		Matcher m = patter.matcher(stringValue);

		if (m.matches()) {
			if (m.group(1).equalsIgnoreCase("x")) {
				base = 16;
			} else {
				// Any prefix except x is b, which selects base 2, so "0b101" gives 5.
				base = 2;
			}

			v = m.group(2);
		}

		return internalLoad(v, base);
	}

	/*
	 * loads a string value into a long. in case of faled interpction, we log an error and return null
	 */
	private Long internalLoad(String stringValue, Integer base) {
		try {
			// The sign stays in the digits after the prefix, for example "0x-10" gives -16, while
			// "-0x10" fails.
			return Long.parseLong(stringValue, base);
		} catch (NumberFormatException e) {
			Log.get().Error("Invalid value '%s' in the argument '%s'. Must be Long.", stringValue, getName());
		}

		// A null result makes getValue fall back to nothing, without marking the value as invalid.
		return null;
	}

	/**
	 * Validation method. Calls range check of Value Long
	 */
	@Override
	protected boolean doValidate() {
		return super.doValidate() && rangeCheck();
	}

	/*
	 * returns the string identifier of this type
	 */
	@Override
	protected String getType() {
		return "Long";
	}

	/**
	 * returns the result of the getValue as BigInteger
	 */
	public BigInteger getValueBigInteger() {
		// Throws a NullPointerException when there is neither a value nor a default.
		return BigInteger.valueOf(getValue());
	}

	/*
	 * checks if the value matches the annotation range
	 */
	private boolean rangeCheck() {
		ConfigValueLongRange longRange = getAnnotation(ConfigValueLongRange.class);
		if (longRange != null) {
			Long value = getValue();
			// The bounds are inclusive, and an unset value passes the range check.
			if (value != null && (value > longRange.max() || value < longRange.min())) {
				Log.get().Error(
						"Invalid range (%s) in the given argument '%s'. The range must be between '%s' and '%s'",
						value, getName(), longRange.min(), longRange.max());
				return false;
			}
		}
		return true;
	}

	/*
	 * returns the default value of the argument
	 */
	@Override
	protected Long doGetDefault() {
		// try old
		ConfigValueLongDefault annotation = getAnnotation(ConfigValueLongDefault.class);
		if (annotation != null) {
			// The old default annotation takes precedence over the new one when both are present.
			return annotation.defaultValue();
		}

		// try new
		ConfigValueDefault annotationV2 = getAnnotation(ConfigValueDefault.class);
		if (annotationV2 != null) {
			if (!annotationV2._inherrit().isEmpty()) {
				// If _inheritance is set
				ConfigValueLong inherrit = (ConfigValueLong) getFromPath(annotationV2._inherrit());
				// The inherited default comes from the value at that path, which must be a
				// ConfigValueLong, or the cast fails.
				return inherrit.doGetDefault();
			} else {
				return annotationV2._long();
			}
		}

		return null;
	}

}
