/*
 * A primitive int value that accepts decimal, hex and binary text. It logs an error and yields
 * null on unparsable or out-of-int-range input. When a value is present it is checked against an
 * optional inclusive range annotation, and its default comes from annotations.
 */
package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueIntegerDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueIntegerRange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigValueInteger extends ConfigValuePrimitive<Integer> {
	/**
	 * Matches an optional "0" followed by x or b in either case; the rest is parsed in base 16 or
	 * 2.
	 */
	private static Pattern patter = Pattern.compile("^0?([xXbB])(.*)");
	
	@Override
	protected Integer load(String stringValue) {
		String v = stringValue;
		Integer base = 10;
		Matcher m = patter.matcher(stringValue);
		// "0x1F" parses "1F" in base 16 to 31, "b101" gives 5 and "42" stays base 10. "0b" leaves
		// an empty remainder, which fails to parse, and "-0x10" does not match, so it also fails
		// in base 10.
		if (m.matches()) {
			if (m.group(1).equalsIgnoreCase("x")) {
				base = 16;
			} else {
				base = 2;
			}
			v = m.group(2);
		}
		return internalLoad(v, base);
	}
	
	@Override
	protected String getType() {
		return "Integer";
	}

	private Integer internalLoad(String stringValue, Integer base) {
        try {
            // Values outside the int range fail too, so "0xFFFFFFFF" logs an error and gives null.
            return Integer.parseInt(stringValue, base);
        } catch (NumberFormatException e) {
           Log.get().Error("Invalid value '%s' in the argument '%s'. Must be Integer.",stringValue,getName());
        }
        // null signals an invalid value
        return null;
	}

	@Override
	protected boolean doValidate() {
		if (!super.doValidate()) {
			return false;
		}
		return rangeCheck();
	}
	
	private boolean rangeCheck() {
		ConfigValueIntegerRange integerRange = getAnnotation(ConfigValueIntegerRange.class); 
		Integer value = getValue();
		// A null value, whether unset or unparsable, skips the check; bounds are inclusive, so min
		// 1 and max 10 accept 10 and reject 11.
		if (value != null && integerRange != null) {
			if (value > integerRange.max() || value < integerRange.min()) {
				Log.get().Error("Invalid value '%s' in the argument '%s'. The range must be between '%s' and '%s'",
						value,getName(),
						integerRange.min(), integerRange.max());
				return false;
			}
		}
		return true;
	}

	@Override
	protected Integer doGetDefault() {
		// The type-specific default annotation wins over the general ConfigValueDefault; with
		// neither the result is null.
		ConfigValueIntegerDefault Default = getAnnotation(ConfigValueIntegerDefault.class);
		if (Default != null) {
			return Default.defaultValue();
		}
		ConfigValueDefault annotationV2 = getAnnotation(ConfigValueDefault.class);
		if (annotationV2 != null) {
			return annotationV2._int();
		}
		return null;
	}
}
