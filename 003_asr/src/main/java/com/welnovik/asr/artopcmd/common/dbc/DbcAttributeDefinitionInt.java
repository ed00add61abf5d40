package com.welnovik.asr.artopcmd.common.dbc;

import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A DBC attribute definition node Int, this represents the type of the different attribute types.
 * INT types are used for integer attributes.
 *
 */
public class DbcAttributeDefinitionInt extends DbcAttributeDefinition {

	/**
	 * Accepts exactly two optionally signed decimal numbers separated by whitespace, e.g. "-100 100".
	 */
	private static final Pattern AttributeDefinitionPattern = Pattern.compile("(-?[0-9]+)\\s+(-?[0-9]+)");
	String min;
	String max;

	/**
	 * protected type constructor
	 *
	 */
	protected DbcAttributeDefinitionInt(DbcReader reader) {
		super(Type.AttributeDefinitionEnum, reader);
	}

	/**
	 * Create an attribute definition object from a line.
	 * @param line the line containing the min and max values.
	 * @param reader the reader context
	 * @return the created object.
	 */
	protected static DbcAttributeDefinitionInt parseLine(String line, DbcReader reader) {
		DbcAttributeDefinitionInt definition = new DbcAttributeDefinitionInt(reader);

		Matcher m = AttributeDefinitionPattern.matcher(line);
		// Any extra text makes the match fail, leaving min and max null.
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
		// Int values are returned as written and are not checked against min and max.
		return value;
	}

	/**
	 * Adds all Int properties to an element
	 * @param docOut the document the nodes are created in
	 * @param element the element where the int properties are written
	 */
	@Override
	protected void writeInternalAttributeDef(Document docOut, Element element) {
		Element intNode = XmlUtil.createNewNode(docOut, element, "Int");
		intNode.setAttribute("Min", min);
		intNode.setAttribute("Max", max);
	}

}
