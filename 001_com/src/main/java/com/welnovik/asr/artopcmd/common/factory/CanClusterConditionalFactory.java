/*
 * Builds CAN cluster variants. doCreate adds the new variant to the chosen cluster's variant list
 * and sets the CAN FD baud rate when one was given.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4can.cantopology.CanCluster;
import autosar40.system.fibex.fibex4can.cantopology.CanClusterConditional;

import java.math.BigInteger;

public class CanClusterConditionalFactory extends CommunicationClusterContentFactory<CanClusterConditionalFactory, CanClusterConditional> {
	protected CanCluster CanCluster;

	protected BigInteger CanFdBaudrate;
	
	@Override
	protected void doCreate(CanClusterConditional Element) {
		if(CanCluster != null) {
			// The variant attaches itself to its cluster from this side; with no cluster set, it
			// stays unattached.
			CanCluster.getCanClusterVariants().add(Element);
		}
		
		if(CanFdBaudrate != null) {
			Element.setCanFdBaudrate(CanFdBaudrate);
		}
	}

	public CanClusterConditionalFactory CanCluster(CanCluster CanCluster) {
		this.CanCluster = CanCluster;
		return this;
	}

	public CanClusterConditionalFactory CanFdBaudrate(BigInteger CanFdBaudrate) {
		this.CanFdBaudrate = CanFdBaudrate;
		return this;
	}

	/**
	 * The Integer and Long overloads chain through intToLong and then longToBigInt into the
	 * BigInteger setter. For example, Integer 2000000 becomes Long 2000000, then BigInteger
	 * 2000000.
	 */
	public CanClusterConditionalFactory CanFdBaudrate(Integer CanFdBaudrate) {
		return CanFdBaudrate(intToLong(CanFdBaudrate));
	}

	public CanClusterConditionalFactory CanFdBaudrate(Long CanFdBaudrate) {
		return CanFdBaudrate(longToBigInt(CanFdBaudrate));
	}
}
