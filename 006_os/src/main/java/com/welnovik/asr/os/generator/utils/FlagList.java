package com.welnovik.asr.os.generator.utils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of flag names that formats as one expression, by default "(A|B|C)".
 */
public class FlagList extends ArrayList<String>{
	
	/* The First brace of the flag list,  Default it is open brace  */
	private String m_braceOpen = "(";
	/* The Last brace of the flag list,  Default it is closing brace  */
	private String m_braceClose = ")";
	/* The In between separator of the flag list,  Default it is "|"  */
	private String m_separator = "|";

	// support serialization
	private static final long serialVersionUID = 3132181474974577165L;
	
	public FlagList() {
	}
	
	public FlagList(String separator) {
		this.m_separator = separator;
	}
	
	/** 
	 * Construct flag list with a different braces 
	 */
	public FlagList(String openingBrace, String separator, String closingBrace) {
		this.m_braceOpen = openingBrace;
		this.m_separator = separator;
		this.m_braceClose = closingBrace;
	}
	
	public FlagList(int initialCapacity) {
		super(initialCapacity);
	}

	/**
	 * Copies the braces and separator as well as the elements, so the copy formats the same way as
	 * the source.
	 */
	public FlagList(FlagList c) {
		super(c);
		this.m_braceOpen = c.m_braceOpen;
		this.m_braceClose = c.m_braceClose;
		this.m_separator = c.m_separator;
	}
	
	/**
	 * The result always holds exactly one line; callers that join its lines get the same text as
	 * toString.
	 */
	public ArrayList<String> getFormattedFlagList() {
		ArrayList<String> finalList = new ArrayList<String>();
		StringBuffer line = new StringBuffer();
		// An empty list formats as the single character 0, with no braces, so the result can stand
		// alone as a zero flag value.
		if (size() > 0) {
			line.append(m_braceOpen); //Start of line
			// The separator goes only between elements, so ["A","B"] with defaults gives "(A|B)"
			// and a single flag gives "(A)".
			for (Iterator<String> iterator = iterator(); iterator.hasNext();) {
				final String flag = iterator.next();
				line.append(flag);
				if (iterator.hasNext()) {
					line.append(m_separator);
				}
			}
			line.append(m_braceClose); // End of line
		} else {	// only zero
			line.append('0');
		}
		finalList.add(line.toString());
		return finalList;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (String line : getFormattedFlagList()) {
			buffer.append(line);
		}
		return buffer.toString();
	}

	/**
	 * Returns the separator of flag list
	 * 
	 * @return the separator
	 */
	public String getSeparator() {
		return m_separator;
	}

	/**
	 * Sets the separator of flag list
	 * 
	 * @param separator
	 */
	public void setSeparator(String separator) {
		this.m_separator = separator;
	}

	/**
	 * Set the braces as the Braces to override the default open and closing braces
	 * @param open	--> Opening Brace
	 * @param close --> Closing Brace
	 */
	public void setBraces(String open, String close) {
		this.m_braceOpen = open;
		this.m_braceClose = close;
	}

}
