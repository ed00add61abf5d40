/*
 * Holds one command-line argument's short name, long name and description; the constructor stores
 * argumentName as longName, which getArgumentName returns.
 */
package com.welnovik.asr.oem.systemcreator.core.converter.utils;

public class ArgumentInfo {
	
	private String name;
	private String longName;
	private String description;
	
	public ArgumentInfo(String name, String argumentName, String description) {
		this.name = name;
		this.longName = argumentName;
		this.description = description;	
	}
	
	public String getName() {
		return name;
	}

	public String getArgumentName() {
		return longName;
	}

	public String getDescription() {
		return description;
	}

}
