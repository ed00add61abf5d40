package com.welnovik.asr.artopcmd.common.dbc;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sets the display name of an enumeration of a message-signal-combination
 *
 */
public class DbcAttributeEnum extends DbcAttribute {

	/**
	 * Group 1 is the message id, group 2 the signal name and group 3 the list of value/label
	 * pairs.
	 */
	private static Pattern AttributePattern = Pattern.compile("([0-9]+) (\\w+) (.*);");
	private static Pattern EnumPattern = Pattern.compile("([0-9]+)\\s+\"([^\"]+)\"");

	/**
	 * @param reader the reader context
	 */
	protected DbcAttributeEnum(DbcReader reader) {
		super(Type.AttributEnum, reader);
	}

	protected static DbcAttributeEnum parseLine(String line, DbcReader reader) {
		Matcher m = AttributePattern.matcher(line);
		if (m.matches()) {

			DbcAttributeEnum attribute = new DbcAttributeEnum(reader);

			BigInteger msgId = new BigInteger(m.group(1));
			String signalName = m.group(2);

			String elements = m.group(3);

			Matcher enumMatcher = EnumPattern.matcher(elements);
			// Each pair such as 0 "Off" is stored on the signal. Labels may contain spaces.
			while (enumMatcher.find()) {
				reader.setSignalEnumValue(msgId, signalName, enumMatcher.group(1), enumMatcher.group(2));
			}

			return attribute;
		}

		return null;
	}
}
