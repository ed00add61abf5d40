package com.welnovik.asr.artopcmd.common.dbc;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A DBC attribute definition node String, this represents the type of the different attribute types.
 * String types are used for string attributes.
 *
 */
public class DbcAttributeDefinitionString extends DbcAttributeDefinition {

	/**
	 * protected type constructor
	 *
	 */
	protected DbcAttributeDefinitionString(DbcReader reader) {
		super(Type.AttributeDefinitionEnum, reader);
	}

	/** the values of the enum */
	protected Map<Integer, String> m_Values = new LinkedHashMap<Integer, String>();

	/**
	 * Create an attribute definition object from a line.
	 * @param line the line containing the definition.
	 * @param reader the reader context
	 * @return the created object.
	 */
	protected static DbcAttributeDefinitionString parseLine(String line, DbcReader reader) {
		// The line is ignored, because STRING definitions carry no parameters.
		DbcAttributeDefinitionString definition = new DbcAttributeDefinitionString(reader);
		return definition;
	}

	/**
	 * Returns the value unchanged.
	 * @param value the raw value
	 * @return the value
	 */
	@Override
	public String getValue(String value) {
		// String values are returned unchanged, quotes included if the caller passed them.
		return value;
	}

	/**
	 * String definitions write no additional properties.
	 */
	@Override
	protected void writeInternalAttributeDef(Document docOut, Element element) {
	}
}
