/*
 * Parses one global attribute value line. It looks up the attribute's definition in the reader,
 * converts the raw value through it, and stores the result as a reader-wide global attribute; the
 * definition line must therefore be parsed first.
 */
package com.welnovik.asr.artopcmd.common.dbc;

import com.welnovik.asr.artopcmd.common.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An instance of this class represents the value of one global attribute
 *
 */
public class DbcAttributeGlobal extends DbcAttribute {

	/**
	 * The lazy value group and optional quotes strip the quotes, so "BusType" "CAN"; yields name
	 * BusType and value CAN.
	 */
	private static Pattern AttributePattern = Pattern.compile("\"(\\S+)\" \"?(.*?)\"?\\s*;");

	/**
	 * @param reader the reader context
	 */
	protected DbcAttributeGlobal(DbcReader reader) {
		super(Type.AttributeGlobal, reader);
	}

	protected static DbcAttributeGlobal parseLine(String line, DbcReader reader) {
		Matcher m = AttributePattern.matcher(line);
		if (m.matches()) {

			DbcAttributeGlobal attribute = new DbcAttributeGlobal(reader);
			attribute.m_Name = m.group(1);

			DbcAttributeDefinition attributeDefinition = reader.getAttributeDefinition(attribute.m_Name);
			if (attributeDefinition != null) {
				// For ENUM definitions the number is mapped to its label; the other definition
				// types return it unchanged.
				attribute.m_Value = attributeDefinition.getValue(m.group(2));
				reader.setGlobalAttribute(attribute.m_Name, attribute.m_Value);
			}
			else {
				Log.get().DebugError("missing attribute definition: '%s'", attribute.m_Name);
			}
		}

		// Null is returned even on success, because the value is stored only in the reader.
		return null;
	}

}
