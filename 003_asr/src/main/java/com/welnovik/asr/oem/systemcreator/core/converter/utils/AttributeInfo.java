package com.welnovik.asr.oem.systemcreator.core.converter.utils;

/**
 * Holds one documented attribute of a converter: its name, the group (type) it is listed under
 * in the help and a help description.
 */
public class AttributeInfo {

	/**
	 * All three values are set only by the constructor; there are no setters.
	 */
	private String name;
	private String type;
	private String description;

	public AttributeInfo(String name, String type, String description) {
		this.name = name;
		this.type = type;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}
}
