package com.welnovik.asr.artopcmd.core.args;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * this list is defined to create a deviant implementation of the matches method, that accepts the string if any of the
 * regular expressions match the string.
 *
 */
public class ConfigValueListRegularExpressions extends ConfigValueListPrimitives<ConfigValueRegularExpression, Pattern> {

	public Matcher matcher(String value) {
		// Patterns are tried in list order and the first full match wins; find-style partial
		// matches do not count.
		for (Pattern pattern : getList()) {
			Matcher m = pattern.matcher(value);

			if (m.matches()) {
				return m;
			}
		}
		// Null means that no pattern matches the whole value, including when the list is empty.
		return null;
	}

	/*
	 * We return true, if any regular expression in the list matches false otherwise
	 */
	public boolean matches(String value) {
		return this.matcher(value) != null;
	}
}
