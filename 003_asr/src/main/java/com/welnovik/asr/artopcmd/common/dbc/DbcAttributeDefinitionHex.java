package com.welnovik.asr.artopcmd.common.dbc;

import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A DBC attribute definition node Hex, this represents the type of the different attribute types.
 * Hex types are used for hex attributes.
 *
 */
public class DbcAttributeDefinitionHex extends DbcAttributeDefinition {

	/**
	 * Accepts exactly two unsigned decimal numbers separated by whitespace, e.g. "0 255".
	 */
	private static final Pattern AttributeDefinitionPattern = Pattern.compile("([0-9]+)\\s+([0-9]+)");
	String min;
	String max;

	/**
	 * protected type constructor
	 *
	 */
	protected DbcAttributeDefinitionHex(DbcReader reader) {
		super(Type.AttributeDefinitionEnum, reader);
	}

	/**
	 * Create an attribute definition object from a line.
	 * @param line the line containing the min and max values.
	 * @param reader the reader context
	 * @return the created object.
	 */
	protected static DbcAttributeDefinitionHex parseLine(String line, DbcReader reader) {
		DbcAttributeDefinitionHex definition = new DbcAttributeDefinitionHex(reader);

		Matcher m = AttributeDefinitionPattern.matcher(line);
		// A minus sign, a decimal point or extra text makes the match fail, leaving min and max
		// null.
		if (m.matches()) {
			definition.min = m.group(1);
			definition.max = m.group(2);
		}

		return definition;
	}

	/**
	 * Returns the value unchanged.
	 * @param value the raw value
	 * @return the value
	 */
	@Override
	public String getValue(String value) {
		// Hex values are returned as written and are not checked against min and max.
		return value;
	}

	/**
	 * Adds all hex properties to an element
	 * @param docOut the document the nodes are created in
	 * @param element the element where the hex properties are written
	 */
	@Override
	protected void writeInternalAttributeDef(Document docOut, Element element) {
		Element hexNode = XmlUtil.createNewNode(docOut, element, "Hex");
		hexNode.setAttribute("Min", min);
		hexNode.setAttribute("Max", max);
	}

}
