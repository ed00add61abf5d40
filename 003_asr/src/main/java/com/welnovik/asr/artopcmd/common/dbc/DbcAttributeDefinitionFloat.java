package com.welnovik.asr.artopcmd.common.dbc;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A DBC attribute definition node Float, this represents the type of the different attribute types.
 * Float types are used for float attributes.
 *
 */
public class DbcAttributeDefinitionFloat extends DbcAttributeDefinition {

	/**
	 * protected type constructor
	 *
	 */
	protected DbcAttributeDefinitionFloat(DbcReader reader) {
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
	protected static DbcAttributeDefinitionFloat parseLine(String line, DbcReader reader) {
		// The parameter text is ignored, so no range is stored for FLOAT.
		DbcAttributeDefinitionFloat definition = new DbcAttributeDefinitionFloat(reader);
		return definition;
	}

	/**
	 * Returns the value unchanged.
	 * @param value the raw value
	 * @return the value
	 */
	@Override
	public String getValue(String value) {
		// Float values pass through unchanged, with no range check or conversion.
		return value;
	}

	/**
	 * Float definitions write no additional properties.
	 */
	@Override
	protected void writeInternalAttributeDef(Document docOut, Element element) {
	}

}
