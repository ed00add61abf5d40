package com.welnovik.asr.artopcmd.common.dbc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A DBC attribute. This attribute can be assigned different types like message, ecu etc. The value might be of type
 * integer or string. Depending of the type a specific the subclasses should be used containing the interpretation of
 * the value. This type handles store the value only as string.
 *
 */
public abstract class DbcAttribute extends DbcObject {
	/** the value of the attribute. */
	protected String m_Value;

	/**
	 * protected type constructor
	 *
	 * @param type the type of the attribute
	 */
	protected DbcAttribute(Type type, DbcReader reader) {
		super(type, reader);
	}

	/**
	 * Group 1 is the quoted attribute name, group 2 the optional owner token (BO_, SG_, BU_, VAL_,
	 * EV_) and group 3 the rest of the line up to the ';'.
	 */
	private static Pattern AttributePattern = Pattern.compile("\"(\\S+)\" (BO_|SG_|BU_|VAL_|EV_|)? ?(.*);");


	/**
	 * Dispatches a BA_ line to the parser for its owner token. Returns whatever that parser
	 * returns, or null when the line does not match.
	 */
	protected static DbcAttribute parseLine(String line, DbcReader reader) {
		DbcAttribute attributeDef = null;
		Matcher m = AttributePattern.matcher(line);
		if (m.matches()) {
			String type = m.group(2);
			// The empty alternative lets group 2 match as "", so both null and empty mean a line
			// without an owner, which is treated as global.
			if (type == null || type.isEmpty()) {
				return DbcAttributeGlobal.parseLine(line, reader);
			} else if (type.equals("BO_")) {
				return DbcAttributeMessage.parseLine(line, reader);
			} else if (type.equals("SG_")) {
				return DbcAttributeSignal.parseLine(line, reader);
			} else if (type.equals("BU_")) {
				return DbcAttributeEcu.parseLine(line, reader);
			} else if (type.equals("VAL_")) {
				return DbcAttributeEcu.parseLine(line, reader);
			} else if (type.equals("EV_")) {

			}
		}
		return attributeDef;
	}

	/**
	 * Returns the value.
	 *
	 * @return the value
	 */
	public String getValue() {
		return this.m_Value;
	}

}
