/*
 * Builds a name from a template by replacing the placeholders <signal>, <pdu>, <frame>, <literal>,
 * <network> and <custom>, then collapsing runs of underscores. Each setter replaces every
 * occurrence of its placeholder and returns this, so calls chain. The static custom token is
 * applied in the constructor, so setCustomToken must run before a Pattern that needs it is
 * created. Changing the token later does not affect Patterns that already exist.
 */
package com.welnovik.asr.oem.systemcreator.core.pattern;

import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;

public class Pattern {
	String m_Pattern;

	/**
	 * Shared by all instances. Because it starts empty, <custom> simply disappears unless a token
	 * was set first.
	 */
	static String custom = "";

	public Pattern(String pattern) {
		m_Pattern = pattern.replace("<custom>", custom);
	}
	
	public String result() {
		// Leaves m_Pattern itself unchanged, and any placeholder that was never filled stays in
		// the text as written. Example: "<pdu>_<custom>_<signal>" with an empty custom token
		// becomes "<pdu>__<signal>"; after pdu("P") and signal("S") it is "P__S", and result()
		// returns "P_S".
		return m_Pattern.replaceAll("__+", "_");
	}	

	public Pattern signal(String signal) {
		m_Pattern = m_Pattern.replace("<signal>", signal);
		return this;
	}

	/**
	 * The ISignal, ISignalGroup, Pdu and Frame overloads substitute the element's short name.
	 */
	public Pattern signal(ISignal signal) {
		m_Pattern = m_Pattern.replace("<signal>", signal.getShortName());
		return this;
	}

	public Pattern signal(ISignalGroup signalGroup) {
		m_Pattern = m_Pattern.replace("<signal>", signalGroup.getShortName());
		return this;
	}

	public Pattern pdu(String pdu) {
		m_Pattern = m_Pattern.replace("<pdu>", pdu);
		return this;
	}

	public Pattern pdu(Pdu pdu) {
		m_Pattern = m_Pattern.replace("<pdu>", pdu.getShortName());
		return this;
	}

	public Pattern frame(String frame) {
		m_Pattern = m_Pattern.replace("<frame>", frame);
		return this;
	}

	public Pattern frame(Frame frame) {
		m_Pattern = m_Pattern.replace("<frame>", frame.getShortName());
		return this;
	}

	public Pattern literal(String literal) {
		m_Pattern = m_Pattern.replace("<literal>", literal);
		return this;
	}

	public Pattern network(String network) {
		m_Pattern = m_Pattern.replace("<network>", network);
		return this;
	}

	public Pattern custom(String custom) {
		m_Pattern = m_Pattern.replace("<custom>", custom);
		return this;
	}

	/**
	 * Sets the custom token. Patterns created afterwards get the
	 * &lt;custom&gt; placeholder replaced by this token.
	 * 
	 * @param customToken The value used for the &lt;custom&gt; placeholder.
	 */
	public static void setCustomToken(String customToken) {
		custom = customToken;
	}
}
