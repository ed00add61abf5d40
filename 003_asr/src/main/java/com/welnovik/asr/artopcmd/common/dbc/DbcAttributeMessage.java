package com.welnovik.asr.artopcmd.common.dbc;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An instance of this class represents the value of one message attribute, the value is related to
 * a message in the DBC file.
 */
public class DbcAttributeMessage extends DbcAttribute {

	private static Pattern AttributePattern = Pattern.compile("\"(\\S+)\" BO_ ([0-9]+) (.*);");

	/**
	 * @param reader the reader context
	 */
	protected DbcAttributeMessage(DbcReader reader) {
		super(Type.AttributeMessage, reader);
	}

	protected static DbcAttributeMessage parseLine(String line, DbcReader reader) {

		Matcher m = AttributePattern.matcher(line);
		if (m.matches()) {

			DbcAttributeMessage attribute = new DbcAttributeMessage(reader);
			attribute.m_Name = m.group(1);
			// BigInteger holds ids above the int range, such as those with the extended flag in
			// bit 31.
			BigInteger messageId = new BigInteger(m.group(2));
			// The definition must exist before this line, because the lookup result is used
			// directly.
			attribute.m_Value = reader.getAttributeDefinition(attribute.m_Name).getValue(m.group(3));
			reader.setMessageAttribute(messageId, attribute.m_Name, attribute.m_Value);

			return attribute;
		}

		return null;
	}
}
