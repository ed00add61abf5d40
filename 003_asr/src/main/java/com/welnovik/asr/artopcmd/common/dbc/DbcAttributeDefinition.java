package com.welnovik.asr.artopcmd.common.dbc;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A DBC attribute definition node, this represents the type of the different attribute types. Depending on the type
 * affiliation to a message, ecu or signal was specified in the type.
 *
 */
public abstract class DbcAttributeDefinition extends DbcObject {
	/** the value of the message attribute. */
	protected String m_Value;

	/**
	 * protected type constructor
	 *
	 */
	protected DbcAttributeDefinition(Type type, DbcReader reader) {
		super(type, reader);
	}

	protected abstract void writeInternalAttributeDef(Document docOut, Element element);

	public abstract String getValue(String value);

	/**
	 * Group 1 is the owner (null for global definitions), group 2 the name, group 3 the upper-case
	 * value type and group 4 the type parameters before the ';'.
	 */
	private static Pattern AttributeDefinitionPattern = Pattern.compile("(BO_|SG_|BU_)? *\"(\\S+)\" *([A-Z]+) *(.*);");

	/**
	 * Factory to create a BA_DEF_ object depending on the type of the attribute (ENUM, STRING, INT, HEX, FLOAT)
	 * which was previously parsed.
	 * @param line the line containing the value of the definition
	 * @param reader the reader context
	 * @return the object created from the line
	 */
	protected static DbcAttributeDefinition parseLine(String line, DbcReader reader) {
		DbcAttributeDefinition attributeDef = null;

		Matcher m = AttributeDefinitionPattern.matcher(line);
		if (m.matches()) {

			String type = m.group(3);
			// ENUM, INT, HEX and FLOAT receive only the parameter part (group 4), while STRING
			// receives the whole line.
			if (type.equals("ENUM")) {
				attributeDef = DbcAttributeDefinitionEnum.parseLine(m.group(4), reader);
			} else if (type.equals("STRING")) {
				attributeDef = DbcAttributeDefinitionString.parseLine(line, reader);
			} else if (type.equals("INT")) {
				attributeDef = DbcAttributeDefinitionInt.parseLine(m.group(4), reader);
			} else if (type.equals("HEX")) {
				attributeDef = DbcAttributeDefinitionHex.parseLine(m.group(4), reader);
			} else if (type.equals("FLOAT")) {
				attributeDef = DbcAttributeDefinitionFloat.parseLine(m.group(4), reader);
			} else {
				// An unknown type is logged and leaves attributeDef null, so nothing is registered
				// in the reader.
				Log.get().Error("Attribute definition type '%s' not supported", type);
			}

			// Name, type and owner are set here because the type-specific parsers only see the
			// parameters.
			if (attributeDef != null) {
				attributeDef.m_Name = m.group(2);
				attributeDef.m_AttributeType = m.group(3);
				attributeDef.m_AttributeOwnerType = m.group(1);

				// Registering the definition lets later BA_ lines look it up by name to convert
				// their raw values.
				reader.setAttributeDefinition(attributeDef.m_Name, attributeDef);
			}

		}

		return attributeDef;
	}

	/**
	 * Returns the name of the attribute definition.
	 * @return the name
	 */
	public String getValue() {
		return this.m_Name;
	}

	/**
	 * Adds all DbcAttributeDefinition properties to an element
	 * @param docOut the document the nodes are created in
	 * @param element the element where the attribute definition is written
	 */
	public void writeAttributeDef(Document docOut, Element element) {
		// OwnerType comes from group 1, which is null for a definition without an owner token.
		Element attributeDefNode = XmlUtil.createNewNode(docOut, element, "Attribute");
		attributeDefNode.setAttribute("Name", this.getName());
		attributeDefNode.setAttribute("Type", this.getType());
		attributeDefNode.setAttribute("OwnerType", this.getOwnerType());

		// write the internal propery depending on the type of the attribute
		this.writeInternalAttributeDef( docOut, attributeDefNode);
	}

}
