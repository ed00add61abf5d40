/*
 * Abstract base for cluster-content factories. They write the baud rate, protocol name and
 * physical channels onto the element after the parent internalCreate returns it.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationClusterContent;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public abstract class CommunicationClusterContentFactory<T extends CommunicationClusterContentFactory, O extends CommunicationClusterContent>
		extends ARObjectFactory<T, O> {
	protected BigInteger Baudrate;
	protected String ProtocolName;
	protected List<PhysicalChannel> PhysicalChannel = new ArrayList<PhysicalChannel>();

	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();

		if (Baudrate != null)
			Element.setBaudrate(Baudrate);
		if (ProtocolName != null)
			Element.setProtocolName(ProtocolName);

		// Channels are appended in the order PhysicalChannel was called.
		Element.getPhysicalChannels().addAll(PhysicalChannel);

		return Element;
	}

	public T Baudrate(BigInteger Baudrate) {
		this.Baudrate = Baudrate;
		return (T) this;
	}

	/**
	 * An Integer goes to Long through intToLong, and a Long goes to BigInteger through
	 * longToBigInt. For example, Baudrate(500000) ends up storing BigInteger 500000 through the
	 * BigInteger overload.
	 */
	public T Baudrate(Integer Baudrate) {
		return Baudrate(intToLong(Baudrate));
	}

	public T Baudrate(Long Baudrate) {
		return Baudrate(longToBigInt(Baudrate));
	}

	public T ProtocolName(String ProtocolName) {
		this.ProtocolName = ProtocolName;
		return (T) this;
	}

	public T PhysicalChannel(PhysicalChannel PhysicalChannel) {
		this.PhysicalChannel.add(PhysicalChannel);
		return (T) this;
	}

}
