/*
 * A CAN message that also stores a pgn, a broadcast flag, source and destination addresses and a
 * PDU format string. These are plain fields with getters and setters. None of them feeds the frame
 * or frame triggering that MessageCan builds.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

public class MessageJ1939 extends MessageCan {
	
	private int pgn;
	private boolean broadcast;
	private int sourceAddress;
	private int destinationAddress;
	private String pduFormat;
	
	
	public int getPgn() {
		return pgn;
	}

	public void setPgn(int pgn) {
		this.pgn = pgn;
	}

	public boolean isBroadcast() {
		return broadcast;
	}

	public void setBroadcast(boolean broadcast) {
		this.broadcast = broadcast;
	}

	public int getSourceAddress() {
		return sourceAddress;
	}

	public void setSourceAddress(int sourceAddress) {
		this.sourceAddress = sourceAddress;
	}

	public int getDestinationAddress() {
		return destinationAddress;
	}

	public void setDestinationAddress(int destinationAddress) {
		this.destinationAddress = destinationAddress;
	}
	
	public String getPduFormat() {
		return pduFormat;
	}

	public void setPduFormat(String pduFormat) {
		this.pduFormat = pduFormat;
	}


	public MessageJ1939(String name) {
		super(name);
	}

}
