package com.welnovik.asr.artopcmd.common.dbc;

/**
 * The base class to represent the transmitted sub-element of a message (signal, signal group etc.)
 *
 */
public abstract class DbcMessageElement extends DbcObject {

	/**
	 * @param type the type of the element
	 */
	protected DbcMessageElement(Type type, DbcReader reader) {
		// Shared base for signals and signal groups, and it adds nothing to DbcObject.
		super(type, reader);
	}
}
