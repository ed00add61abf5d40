package com.welnovik.asr.artopcmd.common.dbc;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class represents the comment attached to a message element (signal)
 *
 */
public class DbcComment extends DbcObject {

	/**
	 * @param type the type of the object
	 */
	protected DbcComment(Type type, DbcReader reader) {
		super(type, reader);
	}

	private static Pattern AttributePattern = Pattern.compile("(BO_|SG_)? *([0-9]+) (\\w+) \"(.*)\" *;");

	protected static DbcAttribute parseLine(String line, DbcReader reader) {
		Matcher m = AttributePattern.matcher(line);
		if (m.matches()) {
			String type = m.group(1);

			// Only signal comments are applied, and a comment for an unknown message id is
			// ignored.
			if (type.equals("SG_")) {

				BigInteger msgId = new BigInteger(m.group(2));
				DbcMessage msg = reader.getMessages().get(msgId);
				String signalName = m.group(3);

				if (msg != null) {
					msg.getSignal(signalName).setComment(m.group(4));
				}
			}

		}

		return null;
	}

}
