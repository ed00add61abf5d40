package com.welnovik.asr.artopcmd.common.dbc;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to represent a message/frame of the DBC file
 *
 */
public class DbcMessage extends DbcObject {

	/** the id of the message */
	private BigInteger m_Id;

	/** the data length of the massage */
	private int m_Dlc;

	/** the sending ECU */
	private DbcEcu m_Sender;

	/**
	 * @param reader the reader context
	 */
	protected DbcMessage(DbcReader reader) {
		super(Type.Message, reader);
	}

	/** a set of additional sending ecus */
	private Set<DbcEcu> m_Senders = new LinkedHashSet<DbcEcu>();

	/** the singals that are transmitted in this message */
	private Map<String, DbcSignal> m_Signals = new LinkedHashMap<String, DbcSignal>();

	/** the signal groups that are transmitted in this message */
	private Map<String, DbcSignalGroup> m_SignalGroups = new LinkedHashMap<String, DbcSignalGroup>();

	/**
	 * Group 1 is the id, group 2 the name, group 3 the DLC and group 4 the sender.
	 */
	private static Pattern MessagePattern = Pattern.compile("([0-9]+) *([\\S]+) *: *([0-9]+) *([\\S]+)");

	/**
	 * adds a signal to a message
	 * @param signal the signal to add
	 */
	public void addSignal(DbcSignal signal) {
		this.m_Signals.put(signal.getName(), signal);
	}

	/**
	 * adds a signal group to a message
	 * @param signal the signal group to add
	 */
	public void addSignalGroup(DbcSignalGroup signal) {
		this.m_SignalGroups.put(signal.getName(), signal);
	}

	public void setSender(String sender) {
		// ignore virtual senders
		if (!sender.equals("Vector__XXX")) {

			// Vector__XXX is the placeholder for "no sender", so m_Sender stays null.
			this.m_Sender = this.m_Reader.getEcu(sender);
		}
	}

	protected static DbcMessage parseLine(String line, DbcReader reader) {

		Matcher m = MessagePattern.matcher(line);
		if (m.matches()) {

			// The pseudo message that collects unassigned signals is skipped and never added to
			// the reader.
			if (m.group(2).equals("VECTOR__INDEPENDENT_SIG_MSG")) {
				return null;
			}

			DbcMessage message = new DbcMessage(reader);
			message.m_Id = new BigInteger(m.group(1));
			message.m_Name = m.group(2);
			message.m_Dlc = Integer.parseInt(m.group(3));
			message.setSender(m.group(4));

			reader.addMessage(message);

			return message;
		}

		return null;
	}

	/**
	 * calculate the can id based of the id in the DBC file
	 * @return the decimal id of the massage
	 */
	public int getCanId() {
		// Clears the flag bits 30 to 32, e.g. id 2147484672 (0x80000400) gives CAN id 1024.
		return this.m_Id.clearBit(32).clearBit(31).clearBit(30).intValue();
	}

	public boolean isExtended() {
		// True only when bit 31 is set and no higher bit is set.
		return (this.m_Id.shiftRight(31).intValue() == 1);
	}

	public boolean isMultiplexed() {
		for (DbcSignal signal : this.getSignals().values()) {
			if (signal.getMultiplexId() != null) {
				return true;
			}
		}

		return false;
	}

	public BigInteger getId() {
		return this.m_Id;
	}

	public DbcSignal getSignal(String name) {
		return this.m_Signals.get(name);
	}

	public int getDlc() {
		return this.m_Dlc;
	}

	public Map<String, DbcSignal> getSignals() {
		return this.m_Signals;
	}

	public Map<String, DbcSignal> getAllSignals() {
		// Signals of later groups replace direct signals that have the same name.
		Map<String, DbcSignal> allSignals = new LinkedHashMap<String, DbcSignal>();

		allSignals.putAll(this.getSignals());

		for (DbcSignalGroup signalGroup : this.getSignalGroups().values()) {
			allSignals.putAll(signalGroup.getSignals());
		}

		return allSignals;
	}

	public Map<String, DbcSignalGroup> getSignalGroups() {
		return this.m_SignalGroups;
	}

	public DbcEcu getSender() {
		return this.m_Sender;
	}

	public void addSender(DbcEcu sender) {
		this.m_Senders.add(sender);
	}

	public Set<DbcEcu> getSenders() {
		// Returns a copy, and the primary sender is added last only when it is not null.
		Set<DbcEcu> senders = new LinkedHashSet<DbcEcu>(this.m_Senders);

		if (this.m_Sender != null) {
			senders.add(this.m_Sender);
		}

		return senders;
	}

	public Set<DbcEcu> getReceivers() {

		Set<DbcEcu> receivers = new LinkedHashSet<DbcEcu>();

		// Only direct signals are scanned, so receivers of signals inside signal groups are not
		// included.
		for (DbcSignal signal : this.getSignals().values()) {
			receivers.addAll(signal.getReceivers());
		}

		return receivers;
	}

	@Override
	public String toString() {
		return String.format("%s '%s' %s", this.m_Id, this.m_Name, this.m_Dlc);
	}

}
