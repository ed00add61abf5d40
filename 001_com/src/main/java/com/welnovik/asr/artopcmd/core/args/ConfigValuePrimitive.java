package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueRegExPattern;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * a config value primitive is any arbitrary type that is has a value, denoted by getVlaue
 *
 * @param <V> the type of getValue
 */
public abstract class ConfigValuePrimitive<V> extends ConfigValueAbstract {
	/**
	 * the default value of the primitive
	 */
	protected V defaultValue;
	/**
	 * the string representation of the value
	 */
	protected String stringValue;
	/**
	 * the actual value after variables are resolved
	 */
	protected V resolvedValue;
	/**
	 * a flag that stores if the current instance of the primitive is valid
	 */
	protected boolean isValid = true;

	/**
	 * return the value of this item if it is contained, delivers the provided default value otherwise
	 *
	 * @param def the default value of this item
	 */
	public V getValue(V def) {
		V value = getValue();
		if (value != null) {
			return value;
		}

		return def;
	}

	/**
	 * returns the value of this item resolved.
	 * This means, variables are resolved.
	 */
	public V getValue() {
		if (resolvedValue == null) {
			if (stringValue == null) {
				// A null default is not cached, so the default is looked up again on each call.
				resolvedValue = getDefault();
			} else {
				// When variable resolution fails, the value is marked invalid instead of being
				// loaded from the raw string.
				String resolvedString = getRoot().Variables.getResolved(stringValue);
				if (resolvedString != null) {
					// load may return null for unparsable input, and then parsing repeats on the
					// next call.
					resolvedValue = load(resolvedString);
				}
				else {
					isValid = false;
				}
			}
		}

		return resolvedValue;
	}

	/**
	 * get the unresolved string value as specified by the user, null if none was given.
	 *
	 * @return a string version of the value
	 */
	public String getRawStringValue() {
		return stringValue;
	}

	protected V getDefault() {
		return this.doGetDefault();
	}

	abstract V doGetDefault();

	/*
	 * load from xml
	 */
	@Override
	protected boolean doLoadXml(Element node) {
		return internalLoad(getValue(node));
	}

	/*
	 * load from xml attribute
	 */
	@Override
	protected boolean doLoadXml(Attr node) {
		return internalLoad(getValue(node));
	}

	/*
	 * load from xml node
	 */
	@Override
	public boolean loadXml(Node node) {
		// This bypasses preLoad in the typed overloads and stores null for node types other than
		// attribute and element.
		return internalLoad(getValue(node));
	}

	/**
	 * internal method to store a string value
	 *
	 * @param value the value that is loaded
	 * @return true if the load was successful
	 */
	protected boolean internalLoad(String value) {
		// preload me
		preLoad();

		// save string value
		stringValue = value;

		// postload me
		if (!postLoad()) {
			return false;
		}

		return true;
	}

	/**
	 * helper function to extract the string value from either the V attribute or the content of a node
	 *
	 * @param node the node to extract from
	 * @return the value extracted from the node
	 */
	public static String getValue(Node node) {

		if (node == null) {
			return null;
		}

		if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			return getValue((Attr) node);
		}

		if (node.getNodeType() == Node.ELEMENT_NODE) {
			return getValue((Element) node);
		}

		return null;
	}

	public static String getValue(Attr node) {
		return node.getValue();
	}

	public static String getValue(Element node) {
		// first try to find the "v" attribute
		String stringValue = node.getAttribute("v");
		if (stringValue == null || stringValue.isEmpty()) {
			// The lowercase "v" attribute takes precedence; uppercase "V" is only used when "v" is
			// absent or empty.
			stringValue = node.getAttribute("V");
		}

		// if that failed we search a text element
		if (stringValue == null || stringValue.isEmpty()) {
			// Only a first child that is a text node is used; leading comments or elements make
			// the result remain the empty attribute value.
			Node child = node.getFirstChild();

			if (child != null && child.getNodeType() == Node.TEXT_NODE) {
				stringValue = child.getNodeValue();
				if (stringValue == null) {
					stringValue = "";
				} else {
					// we trim all string constants
					stringValue = stringValue.trim();
				}
			}
		}
		return stringValue;
	}

	/*
	 * post load validation
	 */
	@Override
	protected boolean postLoad() {
		return super.postLoad();
	}

	/**
	 * load this primitive from the command line
	 */
	@Override
	public String loadCommandLine(String cmd) {
		// The optional "=" or ":" separator is dropped, and the value runs up to ";" or "]", for
		// example "=5;x" stores "5" and returns ";x".
		Pattern pattern = Pattern.compile("[=:]?([^;\\]]*)(.*)");
		Matcher m = pattern.matcher(cmd.trim());

		if (m.matches()) {
			if (internalLoad(m.group(1))) {
				return m.group(2);
			}
		}

		return null;
	}

	/**
	 * load this primitive from a string
	 *
	 * @param stringValue the string representation of the attributes value
	 * @return the instance of V resulting from the load operation
	 */
	protected abstract V load(String stringValue);

	/**
	 * return true, if this primitive has been set, false otherwise. This means true is returned if the string value of
	 * this primitive is not null.
	 */
	public boolean isSet() {
		return stringValue != null;
	}

	@Override
	protected boolean doValidate() {
		// Forces resolution so that a failed variable lookup sets isValid before it is checked; a
		// value that was given but could not be read (load logged why) is invalid as well.
		if (getValue() == null && isSet()) {
			isValid = false;
		}

		if (!isValid) {
			return false;
		}

		// A value that was never set is mandatory unless it is optional or has a non-null default.
		if (stringValue == null && !isOptional()) {
			Log.get().Error("Mandatory argument is missing: '%s'", getPath());
			return false;
		}
		return super.doValidate();
	}

	/*
	 * is this an optional element
	 */
	protected boolean isOptional() {
		ConfigValueOptional annotation = getAnnotation(ConfigValueOptional.class);
		if (annotation != null && annotation.isOptional()) {
			return true;
		}
		// if there is either a new default or the old stringdefault we can claim this as optional
		// if one of those works the results is not null
		return getDefault() != null;
	}

	/*
	 * returns the string default from the annotations, null if none is present
	 */
	protected String getStringDefault() {
		// try old
		ConfigValueStringDefault annotation = getAnnotation(ConfigValueStringDefault.class);
		if (annotation != null) {
			// An old annotation returns its value even when it is empty, so the new annotation is
			// then skipped.
			return annotation.defaultValue();
		}

		// try new
		ConfigValueDefault annotationV2 = getAnnotation(ConfigValueDefault.class);
		if (annotationV2 != null) {
			return annotationV2._string();
		}
		return null;
	}

	/*
	 * check for string regex pattern
	 */
	protected String getRegex() {
		ConfigValueRegExPattern regExPatternString = getAnnotation(ConfigValueRegExPattern.class);
		if (regExPatternString != null) {
			return regExPatternString.regxValue();
		}
		return null;
	}

	/**
	 * returns the value of the string representation, if the value is null return null
	 */
	public String getValueString() {
		V v = getValue();

		if (v != null) {
			return getValue().toString();
		}
		return null;
	}
}
