/*
 * Reads a line naming extra transmitting ECUs for a message id and adds each ECU, resolved through
 * the reader, to that message's additional senders. DbcMessage.getSenders later merges these with
 * the main sender.
 */
package com.welnovik.asr.artopcmd.common.dbc;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class represents the transmitting Ecu set to a message element (signal)
 *
 */
public class DbcMessageTx extends DbcAttribute {

	/**
	 * @param reader the reader context
	 */
	protected DbcMessageTx(DbcReader reader) {
		super(Type.MessageTx, reader);
	}

	/**
	 * For example, "100 : ECU1,ECU2;" gives id 100 and the list "ECU1,ECU2".
	 */
	private static Pattern AttributePattern = Pattern.compile("([0-9]+)\\s*:\\s*(.*);");
	private static Pattern EcuPattern = Pattern.compile("(\\w+)\\s*[;,]?");

	protected static DbcMessageTx parseLine(String line, DbcReader reader) {
		Matcher m = AttributePattern.matcher(line);
		if (m.matches()) {

			BigInteger msgId = new BigInteger(m.group(1));
			String elements = m.group(2);

			// The message must already be registered with the reader.
			DbcMessage msg = reader.getMessages().get(msgId);

			Matcher ecuMatcher = EcuPattern.matcher(elements);
			// Each find captures one ECU name and skips a trailing comma or semicolon.
			while (ecuMatcher.find()) {
				msg.addSender(reader.getEcu(ecuMatcher.group(1)));
			}

			return null;
		}

		return null;
	}

}
