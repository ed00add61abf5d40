package com.welnovik.asr.artopcmd.common.dbc;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An instance of this class represents the value of one signal attribute, the value is related to
 * a signal in the DBC file.
 *
 */
public class DbcAttributeSignal extends DbcAttribute {

	/**
	 * The lazy signal-name group stops at the first space before the value, and the optional
	 * quotes are stripped from the value.
	 */
	private static Pattern AttributePattern = Pattern.compile("\"(\\S+)\" SG_ ([0-9]+) (.*?) \"?(.*?)\"?;");

	/**
	 * @param reader the reader context
	 */
	protected DbcAttributeSignal(DbcReader reader) {
		super(Type.AttributeSignal, reader);
	}

	protected static DbcAttributeSignal parseLine(String line, DbcReader reader) {

		Matcher m = AttributePattern.matcher(line);
		if (m.matches()) {

			DbcAttributeSignal attribute = new DbcAttributeSignal(reader);
			attribute.m_Name = m.group(1);
			BigInteger msgId = new BigInteger(m.group(2));
			String signalName = m.group(3);

			// The definition must exist before this line, because the lookup result is used
			// directly.
			attribute.m_Value = reader.getAttributeDefinition(attribute.m_Name).getValue(m.group(4));
			reader.setSignalAttribute(msgId, signalName, attribute.m_Name, attribute.m_Value);

			return attribute;
		}

		return null;
	}
}
