package com.welnovik.asr.artopcmd.common.dbc;

/**
 * Class to represent a ECU mentioned in the file
 *
 */
public class DbcEcu extends DbcObject {

	String m_OriginalName;
	
	/**
	 * @param reader the reader context
	 */
	protected DbcEcu(DbcReader reader) {
		super(Type.Ecu, reader);
	}

	/**
	 * parse one line in the BU_ part of the DBC file
	 * @param line the line to parse
	 * @param reader the reader context
	 * @return null since no object was created (the objects are stored in the context)
	 */
	static DbcObject parseLine(String line, DbcReader reader) {

		// Splits on single spaces, and each name is also kept as the original name so it can be
		// renamed later through updateName.
		String[] ecus = line.split(" ");
		for (String ecuName : ecus) {
			DbcEcu ecu = new DbcEcu(reader);
			ecu.m_Name = ecuName;
			ecu.m_OriginalName = ecuName;

			reader.addEcu(ecu);
		}

		return null;
	}

	public void updateName(String name) {
		this.m_Name = name;
	}

	public String getOriginalName() {
		return m_OriginalName;
	}

}
