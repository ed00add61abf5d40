package com.welnovik.asr.artopcmd.common.dbc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The default value of a DBC attribute. Depending on the value of each object type the subtypes should be used.
 * This class handle the value as string.
 *
 */
public abstract class DbcAttributeDefault extends DbcObject {
	/** the value of the attribute. */
	protected String m_Value;

	/**
	 * protected type constructor
	 *
	 */
	protected DbcAttributeDefault(Type type, DbcReader reader) {
		super(type, reader);
	}

	public abstract String getValue(String value);

	/**
	 * The lazy value group and the optional quotes strip quotes from the value, e.g. "\"Foo\"
	 * \"bar\" ;" gives name Foo and value bar.
	 */
	private static Pattern AttributDefaultPattern = Pattern.compile("\"(\\S+)\" +\"?(.*?)\"?\\s*;");

	/**
	 * Parses a BA_DEF_DEF_ line and stores the default value in the reader context.
	 * @param line the line containing the value of the default
	 * @param reader the reader context
	 * @return always null, the default is stored in the reader context
	 */
	protected static DbcAttributeDefault parseLine(String line, DbcReader reader) {
		DbcAttributeDefault attributeDef = null;

		Matcher m = AttributDefaultPattern.matcher(line);
		if (m.matches()) {

			String name = m.group(1);
			String value = m.group(2);

			// The default is kept only in the reader, keyed by the attribute name, so no object is
			// built here.
			reader.setAttributeDefault(name, value);
		}

		// Always null, because the value lives in the reader context.
		return attributeDef;
	}

	/**
	 * return the value of the default attribute.
	 * @return the value
	 */
	public String getValue() {
		return this.m_Name;
	}
}
