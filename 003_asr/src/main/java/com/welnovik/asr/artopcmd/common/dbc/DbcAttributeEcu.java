package com.welnovik.asr.artopcmd.common.dbc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An instance of this class represents the value of one attribute, the value is related to an ECU
 *
 */
public class DbcAttributeEcu extends DbcAttribute {

	/**
	 * The ECU name must consist of word characters, and group 3 is the raw value up to the ';'.
	 */
	private static Pattern AttributePattern = Pattern.compile("\"(\\S+)\" BU_ (\\w+) (.*);");

	/**
	 * @param reader the reader context
	 */
	protected DbcAttributeEcu(DbcReader reader) {
		super(Type.AttributeMessage, reader);
	}

	protected static DbcAttributeEcu parseLine(String line, DbcReader reader) {

		Matcher m = AttributePattern.matcher(line);
		if (m.matches()) {

			DbcAttributeEcu attribute = new DbcAttributeEcu(reader);
			attribute.m_Name = m.group(1);
			String ecuName = m.group(2);
			// The definition must already be registered by a BA_DEF_ line, because the lookup
			// result is used directly.
			attribute.m_Value = reader.getAttributeDefinition(attribute.m_Name).getValue(m.group(3));

			// The ECU is looked up by name, so it is expected to be declared earlier in BU_.
			DbcEcu ecu = reader.getEcu(ecuName);
			ecu.setAttribute(attribute.m_Name, attribute.m_Value);

			return attribute;
		}

		return null;
	}
}
