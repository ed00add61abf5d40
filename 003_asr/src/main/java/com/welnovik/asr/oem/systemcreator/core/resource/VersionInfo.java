/*
 * Holds a single public constant string, VERSION_VALUE.
 */
package com.welnovik.asr.oem.systemcreator.core.resource;

public class VersionInfo {
	
	public static final String VERSION_VALUE = "0.0.149 B567464";

}
