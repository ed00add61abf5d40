package com.welnovik.asr.artopcmd.common.dbc;

import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A DBC attribute definition node ENUM, this represents the type of the different attribute types.
 * Enum types uses a list of string that has to be mapped depending on the numeric value of an attribute.
 *
 */
public class DbcAttributeDefinitionEnum extends DbcAttributeDefinition {

	/**
	 * protected type constructor
	 *
	 */
	protected DbcAttributeDefinitionEnum(DbcReader reader) {
		super(Type.AttributeDefinitionEnum, reader);
	}

	/** the values of the enum */
	protected Map<Integer, String> m_Values = new LinkedHashMap<Integer, String>();

	/**
	 * Create an attribute definition object from a line.
	 * @param line the line containing the definition of the enum.
	 * @param reader the reader context
	 * @return the created object.
	 */
	protected static DbcAttributeDefinitionEnum parseLine(String line, DbcReader reader) {
		DbcAttributeDefinitionEnum definition = new DbcAttributeDefinitionEnum(reader);

		// The position in the list becomes the numeric key, e.g. "\"Off\",\"On\"" maps 0 to Off
		// and 1 to On.
		String[] elements = line.split(",");

		for (int i = 0; i < elements.length; i++) {
			// Removes every quote and every space, including spaces inside a label.
			String element = elements[i].replaceAll("[\" ]", "");
			definition.m_Values.put(i, element);
		}

		return definition;
	}

	/**
	 * Returns the string related to the input integer.
	 * @param value the number to be mapped to an enum entry.
	 * @return the enum entry
	 */
	@Override
	public String getValue(String value) {
		// A value that is not an integer throws NumberFormatException, and an index outside the
		// list returns null.
		return m_Values.get(Integer.parseInt(value));
	}

	/**
	 * Adds all ENUM properties to an element
	 * @param docOut the document the nodes are created in
	 * @param element the element where the enum entries are written
	 */
	@Override
	protected void writeInternalAttributeDef(Document docOut, Element element) {
		// The LinkedHashMap keeps the entries in declaration order, so the Enum nodes are written
		// as 0, 1, 2 and so on.
		for (Map.Entry<Integer, String> entry : this.m_Values.entrySet()) {
		    Element enumNode = XmlUtil.createNewNode(docOut, element, "Enum");
		    enumNode.setAttribute("i", String.valueOf(entry.getKey()));
		    enumNode.setAttribute("v", entry.getValue());
		}
	}
}
